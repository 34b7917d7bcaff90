package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 关于我们{@link AboutUsActivity}
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		// This screen shows only its layout, so view and data setup stay empty.
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void onInitView() {
		
	}

	@Override
	protected void onInitData() {

	}
}
