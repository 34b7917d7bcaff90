/*
 * An activity whose create, onInitView and onInitData hooks are all empty, so it sets no content
 * view.
 */
package com.renvora.agent.ui;

import android.os.Bundle;

import com.caldador.core.view.core.BaseActivity;

/*
 * 成交时 绑定的佣金
 */
public class DealBonusDetail extends BaseActivity {
	@Override
	protected void create(Bundle savedInstanceState) {
	}

	@Override
	protected void onInitView() {
	}

	@Override
	protected void onInitData() {
	}
}
