/*
 * Read-only store details screen showing the company and shop name joined by a dash, plus the shop
 * address, all read from UserSpManager. Tapping the shop-name row opens StoresActivity with a flag
 * in its extras. sp is assigned in initViews before initPageView, which reads it.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;

public class MineInfoChangeShopInfo extends BaseTabActivity implements
		View.OnClickListener {
	private View mine_info_change_shop_info_shopName;

	private TextView mine_info_change_shop_info_show_shopName;
	private TextView mine_info_shop_tv_address;

	private UserSpManager sp;

	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, MineInfoChangeShopInfo.class);
		activity.startActivity(intent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_change_shop_info;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("门店信息");
		llRight.removeAllViews();
		sp = UserSpManager.getInstance(getApplicationContext());
		initPageView();
	}

	private void initPageView() {
		mine_info_change_shop_info_show_shopName = (TextView) this
				.findViewById(R.id.mine_info_change_shop_info_show_shopName);
		mine_info_shop_tv_address = (TextView) this
				.findViewById(R.id.mine_info_shop_tv_address);
		mine_info_change_shop_info_shopName = this
				.findViewById(R.id.mine_info_change_shop_info_shopName);
		mine_info_change_shop_info_shopName.setOnClickListener(this);

		// String.valueOf turns a null company name into "null", so the label then reads "null-"
		// followed by the shop name instead of throwing.
		mine_info_change_shop_info_show_shopName.setText(new StringBuilder(
				String.valueOf(sp.getUCompanyName())).append("-")
				.append(sp.getUShopName()).toString());

		mine_info_shop_tv_address.setText(sp.getUshopAddress());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_info_change_shop_info_shopName:
			Bundle bundle = new Bundle();
			// Passes the value 1 under key "shopinfo", with null as the second argument of toHere.
			bundle.putInt("shopinfo", 1);
			StoresActivity.toHere(this, null, bundle);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onClickLeft(View paramView) {
		this.finish();
	}

}
