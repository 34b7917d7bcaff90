/*
 * Collects the current password and a new one typed twice, checks them locally, and sends them in
 * a GET request, closing the screen when the server reports success. Each eye icon toggles whether
 * its field shows plain or masked text. On submit, injectData snapshots the trimmed field values
 * and validataData checks them in order; only then does getUrl build the request from uid and the
 * URL-encoded passwords. The reply comes back through onSuccess or onFailure, which both close the
 * progress dialog.
 */
package com.renvora.agent.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.SimpleHttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MineInfoChangePwdCore extends BaseTabActivity implements
		View.OnClickListener, SimpleHttpUtils.ISimpleHttpListener {
	private EditText et_current_pwd;
	private EditText et_new_pwd;
	private EditText et_confirm_new_pwd;
	private ImageView iv_current_pwd_eye;
	private ImageView iv_new_pwd_eye;
	private ImageView iv_confirm_pwd_eye;
	private Button btn_submit;

	private String uid;
	private String current_pwd;
	private String newPwd;
	private String confirmPwd;

	private SimpleHttpUtils simpleHttpUtils;
	private UserSpManager sp;
	
	/**
	 * Each eye flag starts false, meaning masked, and it also drives its icon's selected state, so
	 * flag and icon agree after every toggle.
	 */
	private boolean mCurrentEyd = false;
	private boolean mNewPwdEye = false;
	private boolean mConfirmPwdEye = false;
	@Override
	protected void initViews() {
		super.initViews();
		initPageView();
		// sp is assigned inside initPageView, so this read has to come after that call or it would
		// hit a null sp.
		uid = String.valueOf(sp.getUserId());
	}

	public void initPageView() {
		et_current_pwd = (EditText) this.findViewById(R.id.mine_info_change_pwd_old_pwd);
		et_new_pwd = (EditText) this.findViewById(R.id.mine_info_change_pwd_new_pwd);
		et_confirm_new_pwd = (EditText) this.findViewById(R.id.mine_info_change_pwd_new_pwd_two);
		btn_submit = (Button) this.findViewById(R.id.mine_info_change_pwd_commit);
		
		iv_current_pwd_eye = (ImageView) this.findViewById(R.id.mine_info_change_pwd_current_eye);
		iv_new_pwd_eye = (ImageView) this.findViewById(R.id.mine_info_change_pwd_eye);
		iv_confirm_pwd_eye = (ImageView) this.findViewById(R.id.mine_info_change_pwd_eye_two);
		
		btn_submit.setOnClickListener(this);
		iv_current_pwd_eye.setOnClickListener(this);
		iv_new_pwd_eye.setOnClickListener(this);
		iv_confirm_pwd_eye.setOnClickListener(this);
		
		sp = UserSpManager.getInstance(getApplicationContext());
		simpleHttpUtils = SimpleHttpUtils
				.getInstance(getApplicationContext());
	}

	private void injectData() {
		// Trimming keeps leading and trailing spaces from reaching the server: " ab " is sent as
		// "ab", and a field holding only spaces counts as empty in validataData.
		current_pwd = et_current_pwd.getText().toString().trim();
		newPwd = et_new_pwd.getText().toString().trim();
		confirmPwd = et_confirm_new_pwd.getText().toString().trim();
	}

	private boolean validataData() {
		// Checks stop at the first problem and toast only that one: with the current field empty
		// and the new ones mismatched, only the current-password message appears. The two new
		// passwords are compared after trimming.
		boolean b = false;
		if (TextUtils.isEmpty(current_pwd)) {
			toShowToast(getResources().getString(R.string.mine_info_current_pwd));
		} else if (TextUtils.isEmpty(newPwd)) {
			toShowToast(getResources().getString(R.string.mine_info_new_pwd));
		} else if (TextUtils.isEmpty(confirmPwd)) {
			toShowToast(getResources().getString(R.string.mine_info_confirm_new_pwd));
		} else if (!newPwd.equals(confirmPwd)) {
			toShowToast(getResources().getString(R.string.mine_info_equal_pwd));
		} else {
			b = true;
		}
		return b;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
		try {
			String result = responseJson.getString("result");

			toShowToast(result);
			toCloseProgressMsg();

			// Success is recognised only by this exact literal; any other server text is just
			// shown and the form stays open.
			if (result.equals("修改成功")) {
				this.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			toCloseProgressMsg();
			toShowToast(getResources().getString(
					R.string.mine_forget_http_get_failure));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		toShowToast(getResources().getString(
				R.string.mine_forget_http_get_failure));
		toCloseProgressMsg();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_info_change_pwd_eye:
			showNewPwd();
			break;
		case R.id.mine_info_change_pwd_eye_two:
			showConfirmPwd();
			break;
		case R.id.mine_info_change_pwd_commit:
			updataPwd();
			break;
		case R.id.mine_info_change_pwd_current_eye:
			showCurrentPwd();
			break;
		}
	}

	private void showCurrentPwd() {
		// Plain text comes from HideReturnsTransformationMethod and masking from
		// PasswordTransformationMethod; the same toggle is repeated for the other two fields.
		if (mCurrentEyd == false) {
			mCurrentEyd = true;
			iv_current_pwd_eye.setSelected(mCurrentEyd);
			et_current_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mCurrentEyd = false;
			iv_current_pwd_eye.setSelected(mCurrentEyd);
			et_current_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
	}

	private void showNewPwd() {
		if (mNewPwdEye == false) {
			mNewPwdEye = true;
			iv_new_pwd_eye.setSelected(mNewPwdEye);
			et_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mNewPwdEye = false;
			iv_new_pwd_eye.setSelected(mNewPwdEye);
			et_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	private void showConfirmPwd() {
		if (mConfirmPwdEye == false) {
			mConfirmPwdEye = true;
			iv_confirm_pwd_eye.setSelected(mConfirmPwdEye);
			et_confirm_new_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mConfirmPwdEye = false;
			iv_confirm_pwd_eye.setSelected(mConfirmPwdEye);
			et_confirm_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	private String getUrl() {
		return String.format(
				"http://agent-api.example:8522/BMNative/UpdatePwd?uid=%s&oldpwd=%s&newpwd=%s",
				uid, encode(current_pwd), encode(newPwd));
	}

	// Escapes a query parameter value so characters like '&' or '#' stay inside it
	private static String encode(String value) {
		try {
			// Form encoding in UTF-8 turns "a&b c" into "a%26b+c", so the value cannot end the
			// parameter early. Java requires UTF-8 support, so the raw-value fallback below is not
			// expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private void updataPwd() {
		injectData();
		// Nothing is sent and no progress dialog appears when validation fails; the listener is
		// registered here, on each submit, right before the request starts.
		if (validataData()) {
			simpleHttpUtils.setUrl(getUrl());
			simpleHttpUtils.setOnSimpleHttpListener(this);
			// 显示进度条
			toShowProgressMsg(getResources().getString(
					R.string.mine_forget_dialog_text));
			simpleHttpUtils.getHttp();
		}
	}
}
