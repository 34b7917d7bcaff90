/*
 * Lets the user pick one of two gender options, sends the choice to the server, and saves it
 * locally and closes only when the reply matches the expected success text. initViews binds the
 * two rows and their icons and registers this screen as listener of the HTTP helper. afterViews
 * then reads the stored gender and user id from UserSpManager. Each tap updates the icons, records
 * the choice in isMale and issues a GET built from uid and isMale, with the outcome arriving
 * through onSuccess or onFailure.
 */
package com.renvora.agent.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.SimpleHttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoChangeGenderCore extends BaseTabActivity implements View.OnClickListener,
		SimpleHttpUtils.ISimpleHttpListener {
	
	private View view_male;
	private View view_female;
	private ImageView img_male;
	private ImageView img_female;
	/**
	 * Defaults to true, so a missing or empty stored gender shows the first option selected;
	 * getUrl and onSuccess both read it, so it must hold the tapped choice before the request
	 * starts.
	 */
	private boolean isMale = true;

	private UserSpManager spManager;
	private SimpleHttpUtils simpleHttpUtils;
	private String uid;

	@Override
	protected void initViews() {
		super.initViews();
		initPageView();
		
		spManager = UserSpManager.getInstance(getApplicationContext());
		simpleHttpUtils = SimpleHttpUtils
				.getInstance(getApplicationContext());
		simpleHttpUtils.setOnSimpleHttpListener(this);
	}

	private void initPageView() {
		view_male = this.findViewById(R.id.mine_info_change_gender_male);
		view_female = this.findViewById(R.id.mine_info_change_gender_female);
		img_male = (ImageView) this.findViewById(R.id.mine_info_change_gender_img_male);
		img_female = (ImageView) this.findViewById(R.id.mine_info_change_gender_img_female);
		view_male.setOnClickListener(this);
		view_female.setOnClickListener(this);
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		// Needs spManager, which only initViews assigns, so initViews must already have run; any
		// non-empty value other than the male literal counts as the second option.
		String gender = spManager.getUserGender();
		if (!TextUtils.isEmpty(gender)) {
			isMale = gender.equals("男");
		}
		img_male.setSelected(isMale);
		img_female.setSelected(!isMale);
		uid = String.valueOf(spManager.getUserId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_info_change_gender_male:
			setSelect(true);
			updataGender(true);
			break;
		case R.id.mine_info_change_gender_female:
			setSelect(false);
			updataGender(false);
			break;
		default:
			break;
		}
	}

	private void setSelect(boolean isMaler) {
		img_male.setSelected(isMaler);
		img_female.setSelected(!isMaler);
	}

	private void updataGender(boolean gender) {
		// 显示进度条
		toShowProgressMsg(getResources().getString(
				R.string.mine_forget_dialog_text));
		// Set before getUrl so the sex parameter reflects this tap, and kept for onSuccess to
		// store.
		isMale = gender;
		simpleHttpUtils.setUrl(getUrl());
		simpleHttpUtils.getHttp();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject responseJson) {
		try {
			String result = responseJson.getString("result");
			toCloseProgressMsg();
			toShowToast(result);
			// Only an exact match with the success string resource stores the gender and closes
			// the screen; any other text is only toasted and the screen stays open for another
			// try.
			if (result.equals(getResources().getString(R.string.mine_info_change_gender_result))) {
				spManager.setUGender(isMale? "男":"女");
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

	private String getUrl() {
		return String.format(
				"http://agent-api.example:8522/BMNative/UpdateUserInfo?uid=%s&sex=%s",
				uid, isMale? "男":"女");
	}
}
