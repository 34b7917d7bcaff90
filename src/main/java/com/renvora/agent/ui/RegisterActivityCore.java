/*
 * Drives a registration screen: it reads the form, asks the server to send a verification code to
 * a mobile number, counts down before another code can be requested, and submits the registration
 * once local checks pass. The chosen store arrives through onActivityResult, which then fetches
 * the store address through the shared SimpleHttpUtils listener. A successful registration copies
 * the returned profile into UserSpManager, sets a push alias and tags, and closes the activity. A
 * promotional banner is filled from a cached response in afterViews and refreshed from the network
 * on each onResume.
 */
package com.renvora.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.AgentBean;
import com.renvora.agent.bean.StoreBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.core.utils.SPUtil;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.net.SimpleHttpUtils;
import com.caldador.mobile.util.LogUtils;
import com.caldador.mobile.util.RegexUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivityCore extends BaseTabActivity implements
		View.OnClickListener, SimpleHttpUtils.ISimpleHttpListener {
	private static final String TAG = "RegisterActivityCore";
	/**
	 * Set only in onActivityResult for request code 101; null means no store was picked, which
	 * validateData rejects before getUrl or the success handler read it.
	 */
	private StoreBean store;

	private Button bt_register;
	private LinearLayout llShop;
	private EditText etUsername, etmobile, etpwd1, etpwd2;
	private TextView etShop,tv_get_code,tv_preferential;
	private View ll_regist_header_hot;
	private ImageView img_hot;
	private UserSpManager spManager;
	private SimpleHttpUtils sh;
	private EditText register_auth_code;

	private String userName;
	private String pwd1;
	private String pwd2;
	private String shopAddress;
	private String mobile;
	private String shop;
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Countdown value shared between the timer thread and waitGetAuthCode; it starts at 60 and is
	 * reset to MINUTE after dropping below zero.
	 */
	private int second = 60;
	private String inputAuthCode = "";

	/**最近输入有效的一个手机号码**/
	private String lastImputPhone;

	private static final int UPDATE_SECOND = 1;

	private static final int MINUTE = 60;

	/**
	 * Code returned by the SetCode request, also saved under "auth_code" so injectData can reload
	 * it; empty means no code has been requested.
	 */
	private String auth_code="";

	/**
	 * Runs on the thread that created the activity, so the timer thread posts UPDATE_SECOND
	 * messages here rather than setting tv_get_code itself; msg.obj carries the label text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == UPDATE_SECOND) {
				tv_get_code.setText(String.valueOf(msg.obj));
			}
			
		};
	};

	/**
	 * Binds the widgets and registers this activity as click listener and as listener of the
	 * shared SimpleHttpUtils; it must run before any other method reads a view or sh.
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		etUsername = (EditText) findViewById(R.id.register_etUsername);
		etmobile = (EditText) findViewById(R.id.register_etmobile);
		etShop = (TextView) findViewById(R.id.register_etShop);
		etpwd1 = (EditText) findViewById(R.id.register_etpwd1);
		etpwd2 = (EditText) findViewById(R.id.register_etpwd2);
		llShop = (LinearLayout) findViewById(R.id.register_llShop);
		bt_register = (Button) findViewById(R.id.bt_register);
		ll_regist_header_hot = findViewById(R.id.ll_regist_header_hot);
		tv_preferential =  (TextView) findViewById(R.id.tv_preferential);

		bt_register.setOnClickListener(this);
		llShop.setOnClickListener(this);
		tv_get_code = (TextView)findViewById(R.id.tv_get_code);
		tv_get_code.setOnClickListener(this);

		spManager = UserSpManager.getInstance(getApplicationContext());
		sh = SimpleHttpUtils.getInstance(getApplicationContext());
		// sh comes from getInstance, so making this activity its listener routes every reply to
		// the onSuccess and onFailure methods below.
		sh.setOnSimpleHttpListener(this);
		register_auth_code = (EditText)findViewById(R.id.register_auth_code);
	}

	@Override
	protected void initViews() {
		// Called by BaseTabActivity; the base setup runs first, then this screen's views are
		// bound.
		super.initViews();
		initView();
	}

	/*
	 * 获取数据
	 */
	private void injectData() {
		// Values are trimmed, so a field holding only spaces counts as empty in validateData.
		userName = etUsername.getText().toString().trim();
		mobile = etmobile.getText().toString().trim();
		shop = etShop.getText().toString().trim();
		pwd1 = etpwd1.getText().toString().trim();
		pwd2 = etpwd2.getText().toString().trim();
		inputAuthCode = register_auth_code.getText().toString().trim();

		// The code and its phone are read back from SPUtil rather than kept only in fields, so
		// they survive the activity being recreated.
		auth_code = new SPUtil(this).getString("auth_code");
		if(TextUtils.isEmpty(auth_code)){
			auth_code="";
		}

		/**获取最近的合法的手机号码**/
		lastImputPhone = new SPUtil(this).getString("auth_phone");

	}

	/**
	 * With isShow true the banner shows info; otherwise it is set to GONE so it takes no layout
	 * space and info is ignored.
	 */
	private void setPreferentialInfo(boolean isShow, String info) {
		if (isShow) {
			ll_regist_header_hot.setVisibility(View.VISIBLE);
			tv_preferential.setText(info);
		} else {
			ll_regist_header_hot.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断数据是否正确
	 */
	private boolean validateData() {
		boolean result = false;
		// Checks run in a fixed order and only the first failure is shown, so the user fixes one
		// field at a time.
		if (TextUtils.isEmpty(userName)) {
			toShowToast(getResources().getString(R.string.register_user_name_not_empty));
		} else if (TextUtils.isEmpty(mobile)) {
			toShowToast(getResources().getString(R.string.register_user_mobiel_not_empty));
		}else if(TextUtils.isEmpty(inputAuthCode)){
			toShowToast(getResources().getString(R.string.register_user_input_auth_code));
		} else if(!inputAuthCode.equals(auth_code)){
			toShowToast(getResources().getString(R.string.register_user_auth_code_error));
		} else if(!TextUtils.isEmpty(lastImputPhone) && !lastImputPhone.equals(mobile)){
			toShowToast(getResources().getString(R.string.register_user_auth_code_error));
		} else if (store == null) {
			toShowToast("请选择您所在的门店");
		} else if (TextUtils.isEmpty(pwd1)) {
			toShowToast(getResources().getString(R.string.register_user_login_pwd_not_empty));
		} else if (TextUtils.isEmpty(pwd2)) {
			toShowToast(getResources().getString(R.string.register_user_login_confrimpwd_not_empty));
		} else if (!pwd1.equals(pwd2)) {
			toShowToast(getResources().getString(R.string.register_user_pwd_not_equal));
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_llShop:// 选择公司门店
			toClickCheckShop();
			break;
		case R.id.bt_register:// 注册按钮
			register();
			break;
		case R.id.tv_get_code:
			onClickGetAuthCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty here; store is only filled from onActivityResult with request code 101.
	 */
	public void toClickCheckShop() {
	}

	/**
	 * 注册
	 */
	private void register() {
		// Must run first, since validateData and getUrl read the fields it fills.
		injectData();

		if (this.validateData()) {			
			HttpUtils.get(getUrl(), new JacksonJsonHttpResponseHandler<AgentBean>(AgentBean.class, getActivity(), true) {
				@Override
				public void onStart() {
					super.onStart();
					toShowProgressMsg(getResources().getString(R.string.register_user_resistering));
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, AgentBean response) {
					toCloseProgressMsg();
					// Success is decided only by validateResult equalling the literal "注册成功"; any
					// other text is shown to the user as the error.
					if (!response.getValidateResult().equals("注册成功")) {
						toShowToast(response.getValidateResult());
					} else {
						spManager.setUid(response.getUid());
						spManager.setUName(userName);
						spManager.setUShopName(store.getUshopname());
						spManager.setUShopId(store.getUshopid());
						spManager.setURole(response.getUrole());
						spManager.setUExpertise(response.getUexpertise());
						spManager.setUshopAddress(shopAddress);
						spManager.setUPhone(mobile);
						spManager.setHouseNewsUnreadNum(response.getuHouseNewsNum());
						spManager.setCusNewsUnreadNum(response.getuCustNewsNum());
						spManager.setAfficheNum(response.getuAfficheNum());
						log("regist:" + store.getUcompanyname());
						spManager.setUCompanyName(store.getUcompanyname());
						spManager.setUphoto(response.getUphoto());
						spManager.setUpoint(response.getPoint());
						spManager.setHasSign(response.getHasSignIn());
						spManager.setNextSignPoint(response.getNexSignInPoint());
						log(response.toString());
						log("name：" + response.getUname());
						toShowToast("注册成功");
						// The alias is formatted from Configs.PUSH_ALIAS_USER with the saved
						// location and the new uid; both callbacks ignore the result code.
						String alias = String.format(Configs.PUSH_ALIAS_USER,
									SysSpManager.getInstance(RegisterActivityCore.this.getActivity()).getLocaltion(), String.valueOf(response.getUid()));
							LogUtils.debug("--PUSH--", "alias=" + alias);
							JPushInterface.setAlias(RegisterActivityCore.this, alias, new TagAliasCallback() {
								
								@Override
								public void gotResult(int responseCode, String alias, Set<String> tags) {
								
								}
							});
							// Two tags are set for the saved city: house news, which also takes
							// isLogin(), and affiche.
							Set<String> s = new HashSet<String>();
							String cityid = SysSpManager.getInstance(RegisterActivityCore.this.getActivity()).getLocaltion();
							s.add(String.format(Configs.PUSH_TAG_HOUSENEW, isLogin(), cityid));
							s.add(String.format(Configs.PUSH_TAG_AFFICHE,cityid));
							LogUtils.debug("push", "tag="+String.format(Configs.PUSH_TAG_HOUSENEW, isLogin(), cityid) + String.format(Configs.PUSH_TAG_AFFICHE,cityid));
							JPushInterface.setTags(RegisterActivityCore.this, s, new TagAliasCallback() {
								
								@Override
								public void gotResult(int responseCode, String alias, Set<String> tags) {
								
								}
							});
						// Only the success path closes the screen; an error keeps the form filled
						// for another try.
						finish();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
						Throwable throwable) {
					toShowToast("请求错误");
					toCloseProgressMsg();
					log("请求错误：statusCode=" + statusCode+"___responseString:"+responseString+"____throwable:"+throwable.getMessage());
				}
			});
		}
	}

	private String getUrl() {
		// the password is masked in the log output
		log(String.format("http://app.agent.example:8522/BMNative/RegisterBy0520?name=%s&mobile=%s&shopid=%d&pwd=%s", userName, mobile,
				store.getUshopid(), "******", SysSpManager.getInstance(getApplicationContext()).getLocaltion()));
		// The logged copy above masks the password; this returned URL carries the real password,
		// percent-encoded with Uri.encode like the name, while mobile is inserted as typed and
		// shopid goes through %d.
		return String.format("http://app.agent.example:8522/BMNative/RegisterBy0520?name=%s&mobile=%s&shopid=%d&pwd=%s", Uri.encode(userName), mobile,
				store.getUshopid(), Uri.encode(pwd1), SysSpManager.getInstance(getApplicationContext()).getLocaltion());
	}

	private void log(String str) {
		Log.d(TAG, str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request code 101 with returned data is handled; the "store" extra holds the picked
		// StoreBean, shown as company and shop joined by "-", e.g. "A-B".
		if(data != null && requestCode == 101) {
			 store = (StoreBean)data.getExtras().getSerializable("store"); 		
			 System.out.println("StoreBean："+store.getUshopid());	 
			 etShop.setText(store.getUcompanyname()+"-"+store.getUshopname());
			 // The address arrives asynchronously, so shopAddress keeps its earlier value, null at
			 // first, until onSuccess receives the reply.
			 getShopAddress();
		}
		
		
	}
	
	private void getShopAddress(){
		sh.setUrl(getShopAddressUrl());				
		sh.getHttp();		
	}
	
		
	/**
	 * Receives the shop-address reply from sh; only a non-empty shopAddress replaces the stored
	 * one, and a missing key throws JSONException, which is printed and ignored.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers,  JSONObject responseJson) {
		try {
			log("responseJson="+responseJson.toString());
			String ads = responseJson.getString("shopAddress");
			if(!TextUtils.isEmpty(ads)){
				shopAddress = ads;
				log("onSuccess----门店地址："+shopAddress);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed address request leaves shopAddress unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
	}
	
	private String getShopAddressUrl(){
		log(String.format("http://app.agent.example:8522/BMNative/SelectShopInfoById?shopid=%s",store.getUshopid()));
		return String.format("http://app.agent.example:8522/BMNative/SelectShopInfoById?shopid=%s", store.getUshopid());
	}
	private String getPreferentialUrl(){
		return "http://app.agent.example:8522/BMNative/GetPreferentialInfo";
	}
	
	@Override
	protected void afterViews() {
		super.afterViews();
		//读取缓存
		JSONObject pretInfo = RequestCacheUtils.getRequestCacheContentEntity(getApplicationContext(), getPreferentialUrl(),JSONObject.class);
		if(pretInfo != null && !TextUtils.isEmpty(pretInfo.toString())){
			try {				
				Log.d("tag","result="+pretInfo.getString("result"));
				setPreferentialInfo(true, pretInfo.getString("result"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Log.d("tag","没有缓存");
			setPreferentialInfo(false, "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("tag","getPreferentialInfo");
		// Fetched again on every onResume; casting null to Map picks the overload that takes
		// parameters.
		HttpUtils.get(getPreferentialUrl(), (java.util.Map<String, String>) null,new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				Log.d("tag","getPreferentialInfo-onStart");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				String result = "";
				Log.d("tag","result="+result);
				try {
					result = response == null ? "" : response.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A null response or an empty "result" hides the banner.
				if(response != null && !TextUtils.isEmpty(result)){
					setPreferentialInfo(true, result);
				}else{
					setPreferentialInfo(false, "");
				}
			}
		});

		System.out.println("code="+auth_code);
	}


	/**
	 * 点击获取验证码
	 */
	private void onClickGetAuthCode() {
		// Local copy declared final so the callback can save it as auth_phone alongside the code.
		final String mobile = etmobile.getText().toString().trim();
		if(TextUtils.isEmpty(mobile)){
			toShowToast("请输入手机号码");
		}else if(!RegexUtils.isCellPhoneNormal(mobile)){
			toShowToast("输入的手机号码格式不正确");
		} else{

			System.out.println("+++++++++++++++++++++++++");
			// Disabled while the request is in flight; it is clickable again on network failure,
			// on a reply without "code", or when the countdown ends.
			tv_get_code.setClickable(false);
			System.out.println("-------------------------");

			HashMap<String,String> params = new  HashMap<String,String>();
			params.put("mobile",mobile);
			HttpUtils.get("http://app.agent.example:8522/BMNative/SetCode", params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers,  JSONObject response) {
					try {
						auth_code = response.getString("code");
						new SPUtil(RegisterActivityCore.this).putString("auth_code",auth_code);
						new SPUtil(RegisterActivityCore.this).putString("auth_phone",mobile);
						waitGetAuthCode();
						System.out.println("code="+auth_code);
					} catch (JSONException e) {
						toShowToast("服务器繁忙，请重试！");
						tv_get_code.setClickable(true);
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,  Throwable throwable) {
					toShowToast("网络异常请稍后重试！");
					tv_get_code.setClickable(true);
				}
			});
		}
	}


	private void waitGetAuthCode() {
		// Cancels any running task before starting a new one.
		if(timerTask!=null){
			timerTask.cancel();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				second --;
				Message msg = new Message();
				msg.what = UPDATE_SECOND;
				msg.obj = second + "秒后重新获取";
				handler.sendMessage(msg);
				if(second < 0){
					timer.cancel();
					Message reMsg = new Message();
					reMsg.what = UPDATE_SECOND;
					reMsg.obj = "获取验证码";
					handler.sendMessage(reMsg);
					tv_get_code.setClickable(true);
					second = MINUTE;
				}
			}
			
		};
		timer = new Timer();
		// Ticks every 1000 ms starting immediately, so the first label reads 59; after the label
		// for -1 the timer is cancelled, the text becomes "获取验证码" and second returns to 60.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so the timer thread no longer posts to the handler after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
