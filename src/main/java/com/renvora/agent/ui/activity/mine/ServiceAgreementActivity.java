/*
 * Shows the service agreement screen by inflating one fixed layout. The view and data hooks are
 * empty, so the layout alone supplies the content.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 文字：服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_agreement);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }
}
