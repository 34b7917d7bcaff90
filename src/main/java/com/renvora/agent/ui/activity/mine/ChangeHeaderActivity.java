/*
 * Only sets the activity_change_header layout as its content; the view and data hooks are empty,
 * so the screen adds no behaviour of its own.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/**
 * 修改头像{@link ChangeHeaderActivity}
 */
public class ChangeHeaderActivity extends BaseActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_header);
	}

	@Override
	protected void onInitView() {

	}
	
	@Override
	protected void onInitData() {

	}
}
