/*
 * Form that creates or edits a delivery address. It checks name, phone and address locally, then
 * sends them through WebApi on a GetStdObjThread. It finishes with RESULT_OK only when the reply's
 * result contains "true". An AddressModel passed under ARG_MODEL fills the fields. A non-empty
 * ARG_OBJID changes the title and makes submit call editAddress. onInitView must find the views
 * before onInitData wires them, and gender is set only by the gender click handler.
 */
package com.renvora.agent.ui.exchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.AddressModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.utils.CommonUtils;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	public static final String ARG_MODEL = "model";
	private TextView tv_man;
	private TextView tv_woman;
	/**
	 * Either "先生" or "女士", set only in onClick and sent with every submit.
	 */
	private String gender;
	/**
	 * Non-null only when ARG_MODEL was passed; isEdit becomes true at the same moment.
	 */
	private AddressModel addressModel;
	/**
	 * Taken from ARG_OBJID; when non-empty, submit calls editAddress instead of updateAddress.
	 */
	private String objId;
	private boolean isEdit;
	public static final String ARG_OBJID = "objid";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_address);
	}

	@Override
	protected void onInitView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_man = (TextView) findViewById(R.id.tv_man);
		tv_woman = (TextView) findViewById(R.id.tv_woman);
	}

	@Override
	protected void onInitData() {
		tv_man.setOnClickListener(this);
		tv_woman.setOnClickListener(this);
		if (getIntent().hasExtra(ARG_MODEL)) {
			addressModel = (AddressModel) getIntent().getSerializableExtra(ARG_MODEL);
			isEdit = true;
			et_name.setText(addressModel.getName());
			et_phone.setText(addressModel.getMobile());
			et_address.setText(addressModel.getAddress());
			// Any gender other than "先生" shows tv_woman as selected.
			if (addressModel.getGender().equals("先生")) {
				CommonUtils.setDrawableLeft(this, R.drawable.ic_edit_sel, tv_man);
				CommonUtils.setDrawableLeft(this, R.drawable.ic_no_sel, tv_woman);
			} else {
				CommonUtils.setDrawableLeft(this, R.drawable.ic_no_sel, tv_man);
				CommonUtils.setDrawableLeft(this, R.drawable.ic_edit_sel, tv_woman);
			}
			
		}
		// Read independently of ARG_MODEL, so both extras can be present at once.
		objId = getIntent().getStringExtra(ARG_OBJID);
		if (!TextUtils.isEmpty(objId)) {
			topbar.setTitle("编辑收货地址");
		}
		
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
		// keep the gender of an edited address selected
		if (isEdit && !addressModel.getGender().equals("先生")) {
			// performClick runs onClick, which is what fills gender; without it gender stays null
			// until the user taps a choice.
			findViewById(R.id.tv_woman).performClick();
		} else {
			findViewById(R.id.tv_man).performClick();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_man:
			CommonUtils.setDrawableLeft(this, R.drawable.ic_edit_sel, tv_man);
			CommonUtils.setDrawableLeft(this, R.drawable.ic_no_sel, tv_woman);
			gender="先生";
			break;
		case R.id.tv_woman:
			CommonUtils.setDrawableLeft(this, R.drawable.ic_no_sel, tv_man);
			CommonUtils.setDrawableLeft(this, R.drawable.ic_edit_sel, tv_woman);
			gender="女士";
			break;
		default:
			break;
		}
	}

	private void submit() {
		final String name = et_name.getText().toString().trim();
		final String phone = et_phone.getText().toString().trim();
		final String address = et_address.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入收货人姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入收货人手机号码");
			return;
		}
		// Only the length is checked, after trimming: a 10-character entry is rejected, and any 11
		// characters pass.
		if (phone.length()!=11) {
			showToast("请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			showToast("请输入详细地址");
			return;
		}
		
		new GetStdObjThread(this, getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException,
					JSONException, ReflectException {
				// type is "1" when no model was passed and "0" when one was.
				String type;
				if (addressModel==null) {
					type="1";
				}else {
					type="0";
				}
				if (TextUtils.isEmpty(objId)) {
					// A new address sends "0" as its id; an edited model sends its own address id.
					return WebApi.getInstance().updateAddress(addressModel==null?"0":addressModel.getAddressId(), "1247", type, name, gender, phone, address);
				}else {
					return WebApi.getInstance().editAddress(objId,name,gender, phone, address);
				}
				
			}

			@Override
			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					// A successful call alone is not enough; if the result lacks "true", the
					// activity stays open with the fields kept.
					if (model.getResult().contains("true")) {
						// RESULT_OK makes ChooseAddressActivity reload its list in
						// onActivityResult.
						setResult(RESULT_OK);
						finish();
					}
				}
			}
			
		}.start();
	}
}
