/*
 * Runs the login screen: it shows a cached and then a freshly fetched notice text, checks the
 * typed mobile number and password, and sends a login request. On success it copies the returned
 * profile into UserSpManager, posts the device details, registers a push alias and tags with
 * JPush, and closes. initViews binds the widgets and gets spManager, which onResume later reads.
 * The fields mobile and pwd are filled by injectData on each login tap, and the login URL,
 * validation and device report all read them. onResume closes the screen as soon as a stored user
 * id is non-zero.
 */
package com.renvora.agent.ui;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.AgentBean;
import com.renvora.agent.model.AgentLoginDeviceInfo;
import com.renvora.agent.config.Configs;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.renvora.agent.utils.DeviceInfo;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.LogUtils;
import com.caldador.mobile.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivityCore extends BaseTabActivity implements
		View.OnClickListener {

	private EditText et_userName;

	private EditText et_password;

	private Button btn_login;

	private Button btn_regist;

	private Button btn_forgetPwd;

	private String mobile;

	private String pwd;

	private UserSpManager spManager;

	/**
	 * Filled by devicesInfo just before logDevicesInfo reads it, so it is null until the first
	 * successful login.
	 */
	private AgentLoginDeviceInfo info;

	private TextView tv_preferential;
	private String preferential_info = null;

	private void initView() {
		et_userName = (EditText) findViewById(R.id.login_etUsername);
		et_password = (EditText) findViewById(R.id.login_etPassword);
		btn_login = (Button) findViewById(R.id.bt_login);
		btn_regist = (Button) findViewById(R.id.bt_toregist);
		btn_forgetPwd = (Button) findViewById(R.id.password_forget);

		tv_preferential = (TextView) findViewById(R.id.tv_preferential);

		// 给按钮设置监听器
		btn_login.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		btn_forgetPwd.setOnClickListener(this);

		// 注册按钮文字显示下划线
		btn_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_regist.getPaint().setAntiAlias(true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		initView();
		spManager = UserSpManager.getInstance(getApplicationContext());

	}

	@Override
	protected void afterViews() {
		super.afterViews();
		JSONObject obj = RequestCacheUtils
				.getRequestCacheContentEntity(getApplicationContext(),
						getPreferentialUrl(), JSONObject.class);
		// The notice is hidden when there is no cached object or it prints as empty, so a stale
		// notice never shows before the network reply.
		if (obj == null || TextUtils.isEmpty(obj.toString())) {
			Log.d("tag", "没有缓存");
			setPreferentialInfo(false, "");
			return;
		} else {
			try {
				// getString throws when the cached object has no "result" key; the catch then
				// leaves the notice's visibility as the layout set it.
				Log.d("tag", "result=" + obj.getString("result"));
				setPreferentialInfo(true, obj.getString("result"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Runs on every resume, so the cached notice shown in afterViews is replaced by the
		// server's current text each time the screen comes back.
		getPreferentialInfo();
	}

	/**
	 * Both branches check tv_preferential for null, so a late network reply cannot crash if the
	 * view was never bound; the text is only set when showing.
	 */
	private void setPreferentialInfo(boolean isShow, String info) {
		if (isShow) {
			if (tv_preferential != null) {
				tv_preferential.setVisibility(View.VISIBLE);
				tv_preferential.setText(info);
			}
		} else {
			if (tv_preferential != null) {
				tv_preferential.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			login();
			break;
		case R.id.bt_toregist:
			RegisterActivity.toHere(this);
			break;
		case R.id.password_forget:
			MineInfoForgetPwdActivity.toHere(this);
		default:
			break;
		}
	}

	// 获取优惠政策提示信息接口 /BMNative/GetPreferentialInfo
	protected void getPreferentialInfo() {
		Log.d("tag", "getPreferentialInfo");
		HashMap<String, String> map = null;
		HttpUtils.get(getPreferentialUrl(), map, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				Log.d("tag", "getPreferentialInfo-onStart");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				String result = "";
				Log.d("tag", "result=" + result);
				try {
					// A null response gives an empty result; a response without "result" throws,
					// the catch keeps the empty string, and the notice is hidden.
					result = response == null ? "" : response.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (response == null || TextUtils.isEmpty(result)) {
					setPreferentialInfo(false, "");
				} else {
					setPreferentialInfo(true, result);
				}
			};
		});
	}

	private void login() {
		injectData();
		if (validateData()) {
			HttpUtils
					.get(getUrl(),
							new JacksonJsonHttpResponseHandler<AgentBean>(
									AgentBean.class, getActivity(), true) {
								@Override
								public void onStart() {
									super.onStart();
									toShowProgressMsg(getResources()
											.getString(R.string.login_loading));
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, AgentBean response) {
									toCloseProgressMsg();
									// Any validate text other than the exact success text is shown
									// as a toast and nothing is stored, so a wrong password leaves
									// the screen open.
									if (!response.getValidateResult().equals(
											"登陆成功"))
										toShowToast(response.getValidateResult());
									else {
										// Each profile field from the response is written to
										// UserSpManager, which other screens read; the stored uid
										// is what onResume checks later.
										spManager.setUid(response.getUid());
										spManager
												.setUName(response.getUname());
										spManager.setUShopName(response
												.getUshopName());
										spManager.setUShopId(response
												.getUshopid());
										spManager.setURole(response.getUrole());
										spManager.setUExpertise(response
												.getUexpertise());
										spManager.setUshopAddress(response
												.getUshopAddress());
										spManager.setUGender(response
												.getUgender());
										spManager.setUPhone(response.getUphone());
										spManager
												.setUCompanyName(response
														.getUcompanyname());
										spManager.setHouseNewsUnreadNum(response
												.getuHouseNewsNum());
										spManager.setCusNewsUnreadNum(response
												.getuCustNewsNum());
										spManager.setAfficheNum(response
												.getuAfficheNum());

										spManager.setUphoto(response
												.getUphoto());
										spManager.setUpoint(response.getPoint());
										spManager.setHasSign(response
												.getHasSignIn());
										spManager
												.setNextSignPoint(response
														.getNexSignInPoint());

										toShowToast("登陆成功");

										// Runs after the profile is saved and reads the mobile
										// field set by injectData for this login.
										logDevicesInfo();

										// 初始化推送别名
										String alias = String
												.format(Configs.PUSH_ALIAS_USER,
														SysSpManager
																.getInstance(
																		getActivity())
																.getLocaltion(),
														String.valueOf(response
																.getUid()));
										LogUtils.debug("--PUSH--", "alias="
												+ alias);
										JPushInterface.setAlias(
												LoginActivityCore.this, alias,
												new TagAliasCallback() {
													@Override
													public void gotResult(
															int responseCode,
															String alias,
															Set<String> tags) {
													}
												});
										// 初始化推送标签
										Set<String> set = new HashSet<String>();
										String cityid = SysSpManager
												.getInstance(getActivity())
												.getLocaltion();
										set.add(String
												.format(Configs.PUSH_TAG_HOUSENEW,
														isLogin(), cityid));
										set.add(String.format(
												Configs.PUSH_TAG_AFFICHE,
												cityid));

										LogUtils.debug(
												"push",
												"tag="
														+ String
																.format(Configs.PUSH_TAG_HOUSENEW,
																		isLogin(),
																		cityid)
														+ String.format(
																Configs.PUSH_TAG_AFFICHE,
																cityid));
										JPushInterface
												.setTags(LoginActivityCore.this,
														set,
														new TagAliasCallback() {
															@Override
															public void gotResult(
																	int responseCode,
																	String alias,
																	Set<String> tags) {
															}
														});

										// Closing here returns to whatever screen opened login; on
										// failure or a rejected login the screen stays.
										finish();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString, Throwable e) {
									// Only the progress message is closed; no error text is shown
									// for a network failure.
									toCloseProgressMsg();
								}
							});
		}
	}

	private void injectData() {
		// Both inputs are trimmed, so a password of only spaces counts as empty in validateData.
		mobile = et_userName.getText().toString().trim();
		pwd = et_password.getText().toString().trim();
	}

	/**
	 * Checks run in order and only the first failure is shown: an empty account with an empty
	 * password shows only the account prompt, and the mobile format check runs only once both are
	 * filled.
	 */
	private boolean validateData() {
		boolean flag = false;
		if (TextUtils.isEmpty(mobile)) {
			toShowToast(getResources().getString(R.string.login_input_account));
		} else if (TextUtils.isEmpty(pwd)) {
			toShowToast(getResources().getString(R.string.login_input_pwd));
		} else if (!StringUtils.isMobile(mobile)) {
			toShowToast(getResources().getString(R.string.mobile_format_error));
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 存放经纪人设备信息
	 */
	public void logDevicesInfo() {
		// Must run first because it fills info, which every map entry below reads.
		devicesInfo();
		Map<String, String> map = new HashMap<String, String>();
		map.put("agentAccount", info.getAgentAccount());
		map.put("deviceCode", info.getDeviceCode());
		map.put("mobileCode", info.getMobileCode());
		map.put("mobileBrand", info.getMobileBrand());
		map.put("mobileOperator", info.getMobileOperator());
		map.put("deviceModel", info.getDeviceModel());
		map.put("firmwareVersion", info.getFirmwareVersion());
		map.put("macAddress", info.getMacAddress());
		map.put("lanIpAddress", info.getLanIpAddress());
		map.put("screenWidth", info.getScreenWidth());
		map.put("screenHeight", info.getScreenHeight());
		map.put("versionCode", info.getVersionCode());
		map.put("androidVersionCode", info.getAndroidVersionCode());
		map.put("networkType", info.getNetworkType());

		Log.d("TAG", "提交设备信息");
		// Both callbacks are empty, so the report's result does not change the login flow.
		HttpUtils.post(getLogDevicesUrl(), map, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
		});
	}

	private String getUrl() {
		return String
				.format("http://app.agent-house.example:8522/BMNative/CheckLoginBy0520?mobile=%s&pwd=%s&cityId=%s",
						mobile, Uri.encode(pwd), SysSpManager.getInstance(
								getApplicationContext()).getLocaltion());
	}

	private void devicesInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		// Width and height are the default display's pixel sizes, passed as strings with the
		// account mobile into DeviceInfo.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		info = DeviceInfo.getDeviceInfo(getApplicationContext(), mobile,
				String.valueOf(dm.widthPixels), String.valueOf(dm.heightPixels));
	}

	private String getLogDevicesUrl() {
		return "http://app.agent-house.example:8522/BMNative/AgentLoginDeviceInfoLog";
	}

	private String getPreferentialUrl() {
		return "http://app.agent-house.example:8522/BMNative/GetPreferentialInfo";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-zero stored user id means a login was already saved, so the screen closes instead
		// of asking again.
		if (spManager.getUserId() != 0) {
			finish();
		}
	}
}
