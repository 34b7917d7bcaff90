/*
 * Shows the points-rule page from its layout; it loads no data and wires no views.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

public class MyPointRuleActivity extends BaseActivity {
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_point_rule);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }
}
