/*
 * Shows one redeemable good and lets the user exchange it for points. The GoodInfoModel passed
 * under "model" supplies the id, and getData loads the full record on a background thread. When
 * the record arrives it fills the views, sets pointEnough and subscribes to the shared TimerCount,
 * so the exchange button's colour and label follow the exchange window. The exchange click opens a
 * redemption page for a result, and a RESULT_OK from it closes this page. The timer subscription
 * is dropped in onDestroy.
 */
package com.renvora.agent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvora.agent.R;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.ui.exchange.ExchangeActivity;
import com.renvora.agent.utils.CommonUtils;
import com.renvora.agent.utils.TimerCount;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class GoodDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_good;
	private TextView tv_point;
	private TextView tv_inventory;
	private TextView tv_good_name;
	private TextView tv_good_desc;

	private TextView tv_time_count;

	/**
	 * Model taken from the launching intent. getData never replaces it with the fetched record, so
	 * this passed-in object is what gets forwarded to the redemption pages.
	 */
	private GoodInfoModel goodMode;

	/**
	 * Stays false until the detail request ends with a non-null model. Until then, or if the model
	 * or id is missing, the exchange button only shows the not-enough-points dialog.
	 */
	private boolean pointEnough;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_good_detail);

	}

	@Override
	protected void onInitView() {
		goodMode = (GoodInfoModel) getIntent().getSerializableExtra("model");
		iv_good = (ImageView) findViewById(R.id.iv_good);
		tv_point = (TextView) findViewById(R.id.iv_point);
		tv_inventory = (TextView) findViewById(R.id.tv_inventory);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		tv_good_desc = (TextView) findViewById(R.id.tv_good_desc);

		tv_time_count = (TextView) findViewById(R.id.tv_time_count);

	}

	@Override
	protected void onInitData() {
		findViewById(R.id.btn_exchange_rules).setOnClickListener(this);
		findViewById(R.id.btn_exchange).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_exchange_rules:
			intent = new Intent(this, ExchangeRulesActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_exchange:
			// Checked first, so a user lacking points gets the dialog even outside the exchange
			// window.
			if (!pointEnough) {
				new CommonDialog(GoodDetailActivity.this, "抱歉！积分不足，无法兑换",
						"确定", "", null).show();
				return;
			}
			// Outside the TimerCount window, or without a model, the click does nothing.
			if (TimerCount.getInstance().isExchangeAble() && pointEnough
					&& null != goodMode) {
				// Goods typed as virtual currency (虚拟货币) go to PayPhoneActivity and every other
				// type goes to ExchangeActivity. Both use request code 100.
				if (!goodMode.getType().equals("虚拟货币")) {
					intent = new Intent(this, ExchangeActivity.class);
					intent.putExtra("model", goodMode);
					startActivityForResult(intent, 100);
				} else {
					intent = new Intent(this, PayPhoneActivity.class);
					intent.putExtra("model", goodMode);
					startActivityForResult(intent, 100);
				}
			}
			break;
		case R.id.btn_share:
			intent = new Intent(this, ShareActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child that returns RESULT_OK closes this page.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	private void getData() {
		// Without an id nothing is requested, which leaves the views empty and pointEnough false.
		if (goodMode == null || goodMode.getId() == null) {
			return;
		}
		new GetObjThread<GoodInfoModel>(this, new GoodInfoModel(),
				getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// Runs off the main thread, and the parsed GoodInfoModel arrives in onEnd as t.
				return WebApi.getInstance().getGoodDetail(goodMode.getId());
			}

			@Override
			public void onEnd(StdModel stdModel, GoodInfoModel t) {
				if (null == t) {
					return;
				}
				ImageLoader.getInstance().displayImage(t.getImgUrl(), iv_good);
				tv_point.setText(String.valueOf(t.getPoint()));
				tv_inventory.setText(getResources().getString(
						R.string.inventory, t.getInventory()));
				tv_good_name.setText(getResources().getString(
						R.string.good_name, t.getName()));
				tv_good_desc.setText(t.getDesc());

				// CommonUtils compares the good's point cost with the user's points, and the
				// result gates the exchange click.
				pointEnough = CommonUtils.checkExchangeAble(
						GoodDetailActivity.this, t.getPoint());

				// Registered only after data arrives, so onTimeChanged never runs before
				// pointEnough is set. onDestroy removes the same instance.
				TimerCount.getInstance().addObsiver(timeObsiver);
				tv_time_count.setText(TimerCount.getInstance().getTimeTip());

				// Button states: not enough points gives orange 立即兑换 (exchange now); enough points
				// with the window open also gives orange 立即兑换; enough points with the window
				// closed gives gray 尚未开始 (not started). onTimeChanged repeats this same table each
				// time the timer reports.
				if (!pointEnough) {
					((TextView) findViewById(R.id.btn_exchange)).setText("立即兑换");
					findViewById(R.id.btn_exchange).setBackgroundColor(
							getResources().getColor(R.color.orange));
				} else {
					if (TimerCount.getInstance().isExchangeAble()) {
						findViewById(R.id.btn_exchange).setBackgroundColor(
								getResources().getColor(R.color.orange));
						((TextView) findViewById(R.id.btn_exchange))
								.setText("立即兑换");
					} else {
						findViewById(R.id.btn_exchange).setBackgroundColor(
								getResources().getColor(R.color.gray));
						((TextView) findViewById(R.id.btn_exchange))
								.setText("尚未开始");
					}
				}
			}
		}.start();

	}

	/**
	 * Keeps the countdown text and button state in step with TimerCount. It is held in a field so
	 * that onDestroy can remove exactly this listener.
	 */
	private TimerCount.TimeObsiver timeObsiver = new TimerCount.TimeObsiver() {

		@Override
		public void onTimeChanged(String timeTip) {
			tv_time_count.setText(timeTip);
			if (!pointEnough) {
				((TextView) findViewById(R.id.btn_exchange)).setText("立即兑换");
				findViewById(R.id.btn_exchange).setBackgroundColor(
						getResources().getColor(R.color.orange));
			} else {
				if (TimerCount.getInstance().isExchangeAble()) {
					findViewById(R.id.btn_exchange).setBackgroundColor(
							getResources().getColor(R.color.orange));
					((TextView) findViewById(R.id.btn_exchange)).setText("立即兑换");
				} else {
					findViewById(R.id.btn_exchange).setBackgroundColor(
							getResources().getColor(R.color.gray));
					((TextView) findViewById(R.id.btn_exchange)).setText("尚未开始");
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the singleton so it stops calling into the views of a destroyed
		// activity.
		TimerCount.getInstance().removeObsiver(timeObsiver);
	}

}
