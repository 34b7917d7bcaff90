/*
 * Edits the user's expertise text: afterViews fills the editor with the stored value, a
 * TextWatcher keeps a length counter, and updateTechang trims, checks and sends the text as the
 * "personagedes" parameter. The response's "result" string is shown as a toast. Only when it
 * equals the success string resource is the new text stored in UserSpManager and the screen
 * closed.
 */
package com.renvora.agent.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.SimpleHttpUtils;

import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoChanageGeRenTeChangCore extends BaseTabActivity implements TextWatcher,
		SimpleHttpUtils.ISimpleHttpListener {

	private EditText et_input_content;
	private TextView tv_input_count;
	private String oldContent;
	private String content;
	private UserSpManager spManager;
	private SimpleHttpUtils simpleHttpUtils;
	private String uid;

	@Override
	protected void initViews() {
		super.initViews();
		et_input_content = (EditText) findViewById(R.id.view_input_edit);
		tv_input_count = (TextView) findViewById(R.id.view_input_num);
		// The counter refreshes on every change, including the stored text that afterViews puts in
		// the editor.
		et_input_content.addTextChangedListener(this);

		spManager = UserSpManager.getInstance(getApplicationContext());
		simpleHttpUtils = SimpleHttpUtils.getInstance(getApplicationContext());
		// The listener is set once here and serves every submission from this screen.
		simpleHttpUtils.setOnSimpleHttpListener(this);

	}

	@Override
	protected void afterViews() {
		super.afterViews();
		oldContent = spManager.getUserExpertise();
		uid = String.valueOf(spManager.getUserId());
		et_input_content.setText(oldContent);
	}

	private void injectData() {
		content = et_input_content.getText().toString().trim();
		Log.d("tag", "--------------content-------------" + content);
	}

	private boolean validataData() {
		// Checked after trimming, so input made only of spaces counts as empty and nothing is
		// sent.
		if (TextUtils.isEmpty(content)) {
			toShowToast(getResources().getString(R.string.mine_info_change_content));
			return false;
		}
		return true;
	}

	public void updateTechang() {
		injectData();
		if (validataData()) {
			toShowProgressMsg(getResources().getString(R.string.mine_forget_dialog_text));
			// The URL, built from the uid read in afterViews, is set right before each request.
			simpleHttpUtils.setUrl(getUrl());
			simpleHttpUtils.getHttp(Collections.singletonMap("personagedes", content));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// Shows the current length against 30, e.g. 12 characters display "12/30".
		tv_input_count.setText(String.format("%d/30", edit.length()));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
		JSONObject json = responseJson;
		try {
			String result = json.getString("result");
			toShowToast(result);
			toCloseProgressMsg();
			// Only the exact success string saves the text locally and finishes; any other result
			// leaves the screen open with that result shown.
			if (result.equals(getResources().getString(R.string.mine_info_change_techang_result))) {
				spManager.setUExpertise(content);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			toCloseProgressMsg();
			toShowToast(getResources().getString(
					R.string.mine_forget_http_get_failure));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		toShowToast(getResources().getString(R.string.mine_forget_http_get_failure));
		toCloseProgressMsg();
		Log.d("tag", String.valueOf(responseString));
	}

	private String getUrl() {
		// the user text goes as a request parameter, which the client encodes itself
		String url = String.format("http://api.example:8522/BMNative/UpdateUserInfo?uid=%s", uid);
		return url;
	}

}
