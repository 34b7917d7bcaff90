/*
 * Shows the client-maintenance layout with no behaviour of its own: both the view and the data
 * setup hooks are empty, so nothing is bound or loaded.
 */
package com.renvora.agent.ui.activity.house;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 客户维护
 */
public class MyClientActivity extends BaseActivity {

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_client);
    }


    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {


    }
}
