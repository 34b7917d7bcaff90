/*
 * Screen that only shows the exchange history layout. It finds no views and loads no data.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 兑换记录
 */
public class  ExchangeHistoryActivity extends BaseActivity {
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_history);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }
}
