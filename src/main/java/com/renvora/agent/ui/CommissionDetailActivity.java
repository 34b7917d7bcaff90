/*
 * Shows one commission item, passed in as a serialized CommissionItemVo, and lets the agent
 * confirm receipt of it. toHere packs the item and a from flag into the intent. initViews binds
 * the views, and afterViews fills them from the item plus the logged-in user's name and shop from
 * UserSpManager. Confirming goes through a yes/no AlertDialog, after which onDoSubmit posts the
 * item's docId and reads the server's result text.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.CommissionItemVo;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.renvora.agent.widget.AlertDialog;
import com.caldador.mobile.net.HttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionDetailActivity extends BaseTabActivity {
	private TextView tv_the_name, tv_the_phone, tv_the_proj, tv_the_data,
			tv_the_blocker, tv_the_mendian, tv_the_cost;
	private Button btn_comfirm_receive;

	private CommissionItemVo mCommissionItemVo;
	/**
	 * Copied from the "from" extra in afterViews; 1 hides the confirm button, and any other value
	 * keeps it.
	 */
	private int mFrom = 0;
	private AlertDialog dialog;
	/**
	 * Stays 0 until afterViews reads it from the item; onDoSubmit sends it as the docId parameter.
	 */
	private int docId = 0;

	public static void toHere(Activity activity, CommissionItemVo item,
			int from) {
		Intent intent = new Intent(activity, CommissionDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("from", from);
		mBundle.putSerializable("data", item);
		intent.putExtras(mBundle);
		activity.startActivity(intent);

	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.commission_detail_activity;
	}

	protected void initViews() {
		super.initViews();
		setTitle("带看费详情");
		llRight.removeAllViews();
		initPageViews();
	}

	private void initPageViews() {
		tv_the_name = (TextView) findViewById(R.id.tv_the_name);
		tv_the_phone = (TextView) findViewById(R.id.tv_the_phone);
		tv_the_proj = (TextView) findViewById(R.id.tv_the_proj);
		tv_the_data = (TextView) findViewById(R.id.tv_the_data);
		tv_the_blocker = (TextView) findViewById(R.id.tv_the_blocker);
		tv_the_mendian = (TextView) findViewById(R.id.tv_the_mendian);
		tv_the_cost = (TextView) findViewById(R.id.tv_the_cost);
		btn_comfirm_receive = (Button) findViewById(R.id.btn_comfirm_receive);
		btn_comfirm_receive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSubmitGetCommissionClick();
			}
		});
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		// Expects the extras that toHere wrote. A missing item is only logged, which leaves the
		// text views empty and the button visible.
		Bundle mBundle = this.getIntent().getExtras();
		mCommissionItemVo = (CommissionItemVo) mBundle.getSerializable("data");
		mFrom = mBundle.getInt("from");
		if (mCommissionItemVo == null) {
			System.out.println("mCommissionItemVo is null");
		} else {
			tv_the_name.setText(mCommissionItemVo.getCName());
			tv_the_phone.setText(mCommissionItemVo.getCPhone());
			tv_the_proj.setText(mCommissionItemVo.getBlockName());
			tv_the_data.setText(mCommissionItemVo.getTime());
			tv_the_blocker.setText(UserSpManager.getInstance(getActivity())
					.getUserName());
			tv_the_mendian.setText(UserSpManager.getInstance(getActivity())
					.getUShopName());

			// 去掉金额的小数部分
			String cost = mCommissionItemVo.getCost();
			// The amount is cut at the first dot, not rounded: "125.80" shows as "125元", and a
			// value without a dot is shown whole.
			int dotIndex = cost.indexOf(".");
			tv_the_cost.setText((dotIndex >= 0 ? cost.substring(0, dotIndex) : cost)
					+ "元");
			docId = mCommissionItemVo.getDocId();
			if (mFrom == 1) {
				btn_comfirm_receive.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	public void onSubmitGetCommissionClick() {

		dialog = new AlertDialog(getActivity(), R.style.mydialog);
		dialog.setProperty(
				getResources().getString(R.string.mine_dialog_negative_btn_text),
				getResources().getString(R.string.mine_dialog_positive_btn_text),
				"", "你确定要确认收款吗？");

		// A stray touch outside the dialog cannot close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Positive dismisses the dialog, shows a progress message and submits; negative only
		// dismisses.
		dialog.setOnDialogButtonOnClickListener(new AlertDialog.IDialogButtonOnClickListener() {
			@Override
			public void onPositiveClick() {
				dialog.dismiss();

				CommissionDetailActivity.this.toShowProgressMsg("正在请求服务器，请稍后...");
				onDoSubmit();
			}

			@Override
			public void onNegativeClick() {
				dialog.dismiss();
			}
		});
	}

	private void onDoSubmit() {
		HttpUtils.post("http://server.example:8522/BMNative/SetCusIS_End_Settle",
				new String[] { "docId" },
				new String[] { String.valueOf(docId) },
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The progress dialog opened before submitting is closed first in both
						// callbacks, so it does not outlive the request.
						clossProgressDialog();
						try {

							JSONObject obj = new JSONObject(responseString);
							String result = obj.getString("result");
							// This one server message is shown as-is and keeps the screen open.
							// Any other result text counts as success: it sets the SysSpManager
							// refresh flag and closes the screen.
							if (result.equals("当前记录已领款,不可重置为已结算!")) {
								toShowToast(result);
							} else {
								SysSpManager.getInstance(getActivity())
										.setRefreshYongJie(true);
								toShowToast("确认收款成功");
								finish();
							}

						} catch (JSONException e) {
							// A body that is not JSON or lacks "result" ends here, with the same
							// busy message as a network failure.
							e.printStackTrace();
							toShowToast("服务器繁忙请稍后重试");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						clossProgressDialog();
						toShowToast("服务器繁忙请稍后重试");
					}
				});
	}
}
