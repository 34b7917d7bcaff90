/*
 * Points-exchange screen that shows the point value passed in the "point" intent extra. It does no
 * other loading or interaction.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;

/**
 * 积分兑换
 */
public class GoodsChangeActivity extends BaseActivity {
    private TextView tv_point;
    @Override
    protected void create(Bundle savedInstanceState) {

        setContentView(R.layout.activity_goods_change);
    }

    @Override
    protected void onInitView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
    }

    @Override
    protected void onInitData() {
        // The extra is shown as text exactly as the caller formatted it, after passing through
        // parseEmpty.
        tv_point.setText(StringUtil.parseEmpty(getIntent().getStringExtra("point")));
    }
}
