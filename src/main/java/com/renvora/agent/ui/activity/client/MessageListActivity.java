/*
 * Shows only the activity_message_list layout. The view and data setup hooks are empty, so nothing
 * is looked up, loaded or bound.
 */
package com.renvora.agent.ui.activity.client;

import android.os.Bundle;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

/*
 * 接收的短信列表
 */
public class MessageListActivity extends BaseActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_list);
	}

	@Override
	protected void onInitView() {
		
	}

	@Override
	protected void onInitData() {
	}

}
