package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.caldador.core.view.core.BaseActivity;

/**
 * 关于我们{@link AboutUsActivity}
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	protected void onInitView() {
		
	}

	@Override
	protected void onInitData() {
		// The service phone the mine tab last fetched from the server.
		((TextView) findViewById(R.id.tv_service_tel)).setText(XFXApplication.getInstance().getServiceTel());
	}
}
