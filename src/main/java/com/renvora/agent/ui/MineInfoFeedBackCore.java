/*
 * Collects a feedback text of at most 199 characters, shows a live character count, and sends it
 * with the stored phone number through the SimpleHttpUtils instance. initViews registers this
 * activity as that instance's listener, so replies arrive in its onSuccess and onFailure.
 * submitSuggest trims and checks the text, shows progress, sets the address and sends the request.
 * A reply carrying a result field is shown as a toast and closes the screen, and pressing back
 * with unsent text asks for confirmation first.
 */
package com.renvora.agent.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.renvora.agent.utils.DialogUtil;
import com.caldador.mobile.net.SimpleHttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class MineInfoFeedBackCore extends BaseTabActivity implements SimpleHttpUtils.ISimpleHttpListener, TextWatcher {

	private static final String TAG = "MineInfoFeedBackCore";
	private String suggestContent;
	private SimpleHttpUtils http;
	private EditText view_input_edit;
	private TextView view_input_num;
	private String phoneNumber = "";
	private UserSpManager sp;

	@Override
	protected void initViews() {
		super.initViews();
		http = SimpleHttpUtils.getInstance(getApplicationContext());
		http.setOnSimpleHttpListener(this);

		initPageView();
	}

	private void initPageView() {
		view_input_edit = (EditText) findViewById(R.id.view_input_edit);
		view_input_num = (TextView) findViewById(R.id.view_input_num);

		view_input_edit.addTextChangedListener(this);

		// LengthFilter stops input at 199 characters, matching the "/199" counter.
		InputFilter[] filter = {new InputFilter.LengthFilter(199)};
		view_input_edit.setFilters(filter);

		view_input_num.setText("0/199");

		sp = UserSpManager.getInstance(getApplicationContext());
		// The phone number is read once, when the views are built, and sent with each submission.
		phoneNumber = sp.getUPhone();
	}

	/**
	 * 输入内容检查
	 */
	private void injectData() {
		suggestContent = view_input_edit.getText().toString().trim();
	}

	/**
	 * Returns true only for non-blank trimmed text; blank input shows a toast and returns false.
	 */
	private boolean validataData() {
		if (TextUtils.isEmpty(suggestContent)) {
			toShowToast("请输入反馈内容");
		} else {
			return true;
		}
		return false;
	}

	public void submitSuggest() {
		injectData();
		if (validataData()) {
			toShowProgressMsg(getResources().getString(R.string.mine_forget_dialog_text));
			// The texts go as request parameters, so the client keeps a '&' or '#' inside them.
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phoneNumber);
			params.put("content", suggestContent);
			http.setUrl(getUrls());
			http.getHttp(params);
		}

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
		// A reply without a "result" key closes progress and shows a failure toast but keeps the
		// screen open, so the text can be sent again.
		try {
			String result = responseJson.getString("result");
			toShowToast(result);
			toCloseProgressMsg();
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
			toCloseProgressMsg();
			toShowToast(getResources().getString(R.string.mine_forget_http_get_failure));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Only the progress dialog closes; no message is shown and the text stays for a retry.
		toCloseProgressMsg();
	}

	/**
	 * Logs the full query with phone and content, but returns only the base address, since the
	 * values travel in the params map.
	 */
	private String getUrls() {
		log(String.format("http://service.example:8522/BMNative/VipComplainPost?mobile=%s&content=%s", phoneNumber, suggestContent));
		return "http://service.example:8522/BMNative/VipComplainPost";
	}

	private void log(String info) {
		Log.d(TAG, info);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the current length, so 42 characters reads "42/199".
		int num = s.length();
		view_input_num.setText(String.format("%d/199" , num));
	}

	@Override
	public void onBackPressed() {
		// Non-blank text opens a confirm dialog: the positive button finishes, the negative one
		// keeps the screen and its text.
		if (!TextUtils.isEmpty(view_input_edit.getText().toString().trim())) {
			DialogUtil.createCustomDislog(getActivity(), "内容没有提交，您确定要退出吗？", new DialogUtil.DialogBthClickListener() {
				@Override
				public void onPositiveClick() {
					finish();
				}

				@Override
				public void onNegativeClick() {
				}
			});
		} else {
			super.onBackPressed();
		}
	}
}
