/*
 * Shows the user's shop name and address from the shared user model, and the service phone held by
 * the application. Tapping the phone number starts a call.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.utils.BaseCommonUtils;

/**
 * 店铺信息{@link ChangeShopActivity}
 */
public class ChangeShopActivity extends BaseActivity {
	private TextView tv_shop_name, tv_shop_address,tv_service_tel;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_shop);
	}

	@Override
	protected void onInitView() {
		tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_service_tel = (TextView) findViewById(R.id.tv_service_tel);
	}

	@Override
	protected void onInitData() {
		// Both shop values pass through StringUtil.parseEmpty before they are shown.
		this.tv_shop_name.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUserCompanyName()));
		this.tv_shop_address.setText(StringUtil.parseEmpty(XFXApplication.getInstance().getUserModel().getUshopAddress()));
		tv_service_tel.setText(XFXApplication.getInstance().getServiceTel());
		
		tv_service_tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A call is started only when the displayed number is non-empty, so tapping a
				// blank number does nothing.
				if(!StringUtil.isEmpty(tv_service_tel.getText().toString())){					
					BaseCommonUtils.callPhone(ChangeShopActivity.this, tv_service_tel.getText().toString());
				}
			}
		});
		

	}
}
