/*
 * Shows the point rules by loading a fixed web page into a WebView when the screen's data is
 * initialised. Nothing else is bound.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 积分规则
 */
public class PointRuleActivity extends BaseActivity{

    private WebView web_rule;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_point_rule);
    }

    @Override
    protected void onInitView() {
        web_rule=(WebView) findViewById(R.id.web_rule);
    }

    @Override
    protected void onInitData() {
            web_rule.loadUrl("http://app.example:8522/BMNative/PointRule/Rule");
    }
}
