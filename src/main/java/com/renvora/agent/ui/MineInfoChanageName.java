/*
 * Changes the user's display name: the field shows the stored name as its hint, and the submit
 * button trims and checks the entry before sending it as the "name" parameter. When the response's
 * "result" equals the success string, the name is saved in UserSpManager and the screen closes.
 * Other results, unparsable responses and failed requests leave the screen open.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.SimpleHttpUtils;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoChanageName extends BaseTabActivity implements View.OnClickListener,
		SimpleHttpUtils.ISimpleHttpListener {
	private Button btn_submit_new_name;
	private TextView tv_new_name;
	private UserSpManager spManager;
	private String oldName;
	private String newName;
	/**
	 * Static, so the instance fetched in initViews is shared by every instance of this activity.
	 */
	private static SimpleHttpUtils httpUtils;
	private String uid;

	public static void toHere(Activity activity) {
		Intent tent = new Intent(activity, MineInfoChanageName.class);
		activity.startActivity(tent);
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.mine_info_change_name;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(this.getResources().getString(R.string.mine_info_change_name));
		// Clears the title bar's right side; this screen submits through its own button instead.
		llRight.removeAllViews();
		tv_new_name = (TextView) findViewById(R.id.mine_change_new_name);
		btn_submit_new_name = (Button) findViewById(R.id.mine_info_submit_new_name);
		btn_submit_new_name.setOnClickListener(this);

		spManager = UserSpManager.getInstance(getApplicationContext());
		httpUtils = SimpleHttpUtils.getInstance(getApplicationContext());

	}

	@Override
	protected void afterViews() {
		super.afterViews();
		oldName = spManager.getUserName();
		uid = String.valueOf(spManager.getUserId());
		// The old name is only a hint, so the field's text starts empty and has to be typed in.
		tv_new_name.setHint(oldName);
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mine_info_submit_new_name:
			UpdataName();
			break;

		default:
			break;
		}
	}

	private void injectData() {
		newName = tv_new_name.getText().toString().trim();
	}

	/**
	 * Rejects, in this order, an empty entry, the unchanged name and anything longer than 10
	 * characters; e.g. an 11-character name fails the last check, while exactly 10 passes.
	 */
	private boolean validataData() {
		if (TextUtils.isEmpty(newName)) {
			toShowToast(getResources().getString(R.string.mine_info_input_name));
			return false;
		}
		if (oldName.equals(newName)) {
			toShowToast(getResources().getString(R.string.mine_info_equals));
			return false;
		}
		if (newName.length() > 10) {
			toShowToast(getResources().getString(R.string.mine_info_new_name_lenth));
			return false;
		}

		return true;
	}

	private void UpdataName() {
		injectData();
		if (validataData()) {
			toShowProgressMsg(getResources().getString(R.string.mine_forget_dialog_text));
			if (httpUtils == null) {
				toShowToast("dddd");
			} else {
				httpUtils.setUrl(getUrl());
				// The listener is attached right before each request, together with the URL.
				httpUtils.setOnSimpleHttpListener(this);
				httpUtils.getHttp(Collections.singletonMap("name", newName));
			}

		}
	}

	private String getUrl() {
		// the user text goes as a request parameter, which the client encodes itself
		String url = String.format("http://api.example:8522/BMNative/UpdateUserInfo?uid=%s", uid);
		return url;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
		toCloseProgressMsg();

		JSONObject json = responseJson;
		try {
			String result = json.getString("result");
			toCloseProgressMsg();
			toShowToast(result);
			// A non-matching result keeps the stored name and the screen open after the toast.
			if (!result.equals(getResources().getString(R.string.mine_info_change_name_result))) {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Reached only when the result matched the success string.
		spManager.setUName(newName);
		finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		toShowToast(getResources().getString(R.string.mine_forget_http_get_failure));
		toCloseProgressMsg();
	}

}
