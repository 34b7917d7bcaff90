/*
 * Takes a phone number and submits it, either as an edit to an existing order or as an exchange
 * request for the goods passed in the intent extra "model". onInitData reads that model and the
 * ARG_IS_EDIT_MODE flag. submit checks the input and runs a GetStdObjThread: its background call
 * picks editAddress or postExchange by isEdit, and its onFinish shows a CommonDialog that sets
 * RESULT_OK and finishes on confirm.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.AddressModel;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.bean.HomeDataModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import org.json.JSONObject;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class PayPhoneActivity extends BaseActivity {
	/**
	 * 是否编辑模式
	 */
	public static final String ARG_IS_EDIT_MODE = "edit_model";
	/**
	 * {@link #ARG_IS_EDIT_MODE}
	 */
	private boolean isEdit;
	private EditText et_payphone;
	private GoodInfoModel model;

	@Override
	public void onInitView() {
		et_payphone = (EditText) findViewById(R.id.et_payphone);
	}

	@Override
	public void onInitData() {
		// submit uses this model in both branches, so the starting intent has to carry a
		// GoodInfoModel under "model".
		model = (GoodInfoModel) getIntent().getSerializableExtra("model");
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		isEdit = getIntent().getBooleanExtra(ARG_IS_EDIT_MODE, false);
		if (isEdit) {
			((Button) findViewById(R.id.btn_submit)).setText("完善订单");
		}
	}

	private void submit() {
		final String phone = et_payphone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号码");
			return;
		}
		// Only the length is checked: any 11 characters pass, while 10 or 12 are rejected.
		if (phone.length() != 11) {
			showToast("请输入正确的手机号码");
			return;
		}

		new GetStdObjThread(PayPhoneActivity.this, getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				AddressModel am = new AddressModel();
				am.setMobile(phone);
				// Edit mode sends only the mobile, with the other fields empty, against the order
				// id; otherwise postExchange gets "1", the address model and the goods id.
				return isEdit ? WebApi
						.getInstance()
						.editAddress(PayPhoneActivity.this.model.getOrderId(), "", "",
								am.getMobile(), "") : WebApi.getInstance()
						.postExchange("1", am, PayPhoneActivity.this.model.getId());
			}

			@Override
			public void onFinish(StdModel model, boolean isSuccess) {
				// Inside onFinish, model is the server response; the goods is reached as
				// PayPhoneActivity.this.model.
				if (isSuccess && isEdit) {
					try {
						String msg = new JSONObject(
								model.getResult()).getString("msg");
						new CommonDialog(PayPhoneActivity.this, msg,
								getResources().getString(R.string.ok), "",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										setResult(RESULT_OK);
										finish();
									}
								}).show();
					} catch (JSONException e) {
						e.printStackTrace();
						// When "msg" could not be parsed no dialog is shown, so the activity
						// finishes here.
						setResult(RESULT_OK);
						PayPhoneActivity.this.finish();
					}
					// Keeps an edit result from also going through the exchange branch and its
					// point deduction.
					return;
				} else if (isSuccess && model.getResult().contains("true")) {
					// 需要更新个人积分。
					HomeDataModel hmodel = ((AppContext) AppContext
							.getInstance()).getHomeData();
					// The cached points drop by the goods' cost, e.g. 500 minus a 120-point item
					// leaves 380. A failed call, or a result without "true", shows nothing and
					// leaves the screen open.
					hmodel.setPoint(hmodel.getPoint()
							- PayPhoneActivity.this.model.getPoint());
					((AppContext) AppContext.getInstance())
							.setHomeData(hmodel);

					// 兑换结果判断无异常，调转商品兑换成功UI
					new CommonDialog(PayPhoneActivity.this, "兑换成功！",
							getResources().getString(R.string.ok), "",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setResult(RESULT_OK);
									finish();
								}
							}).show();
				}
			}
		}.start();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		// Layout is set in create; the views are bound later in onInitView.
		setContentView(R.layout.frag_payphone);
	}
}
