/*
 * Shows the activity_waitting layout; its view and data setup hooks do nothing further.
 */
package com.renvora.agent;

import android.os.Bundle;

import com.caldador.core.view.core.BaseActivity;

public class WaittingActivity extends BaseActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		 setContentView(R.layout.activity_waitting);
	}

	@Override
	protected void onInitView() {
		
	}

	@Override
	protected void onInitData() {
		
	}

}
