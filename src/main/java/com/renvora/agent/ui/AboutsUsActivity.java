/*
 * Shows the About screen: its title, an emptied right side of the title bar, the app's version
 * name prefixed with "v", and a link text that opens the app's website through a VIEW intent. The
 * back button closes the screen.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.util.AndroidUtils;

public class AboutsUsActivity extends BaseTabActivity implements View.OnClickListener {
	private TextView tvAppVersion;
	private TextView tv_link;
	 
	  
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, AboutsUsActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_aboutus;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setTitle("关于我们");
		llRight.removeAllViews();
		tvAppVersion = (TextView) findViewById(R.id.aboutus_tv_version);
		// A version name of 2.1, for example, is shown as "v2.1".
		tvAppVersion.setText("v"+AndroidUtils
				.getCurrentAppVersionName(getApplicationContext()));
		
		tv_link = (TextView) findViewById(R.id.tv_link);
		tv_link.setOnClickListener(this);
	}

	@Override
	protected void onClickLeft(View paramView) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_link:
			// Only the link view is handled here. Clicks on any other id fall through with no
			// action.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://www.agent-app.example");
			intent.setData(content_url);
			startActivity(intent);
			break;
		}
			
		
	}
		
}
