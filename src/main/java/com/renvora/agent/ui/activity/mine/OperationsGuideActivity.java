/*
 * Shows a static operations-guide layout, with no views to bind and no data to load.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

public class OperationsGuideActivity extends BaseActivity{
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operations_guide);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }
}
