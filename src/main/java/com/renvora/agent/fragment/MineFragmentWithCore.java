/*
 * Drives the user's profile tab: it shows a logged-in or logged-out layout based on the user id in
 * UserSpManager, sends menu taps to other screens, checks the server for a newer app version, runs
 * the daily sign-in and refreshes the points balance. spManager is set in initInject and is read
 * by almost every other method, so it must exist before onResume or onClick run. Each onResume
 * does a silent version check, refills the profile fields from cached preferences, calls initPage
 * to pick the layout, and then fetches the points. Logout goes through a confirm dialog whose
 * positive button clears the preferences, resets the push alias and tags, and calls initPage
 * again.
 */
package com.renvora.agent.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.UpdateVersionBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.fragment.base.MBaseFragment;
import com.renvora.agent.manager.DownloadManager;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.AboutsUsActivity;
import com.renvora.agent.ui.AfficheActivity;
import com.renvora.agent.ui.AppGuideActivity;
import com.renvora.agent.ui.LoginActivity;
import com.renvora.agent.ui.MarketActivity;
import com.renvora.agent.ui.MineBonusActivity;
import com.renvora.agent.ui.MineInfoEdit;
import com.renvora.agent.ui.MineInfoFeedBack;
import com.renvora.agent.ui.MineYongJinActivity;
import com.renvora.agent.ui.MyCommsionActivity;
import com.renvora.agent.ui.PointsActivity;
import com.renvora.agent.ui.RankingListActivity;
import com.renvora.agent.ui.ShareActivity;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.utils.AppUtils;
import com.renvora.agent.widget.AlertDialog;
import com.caldador.core.view.CircleImageView;
import com.renvora.agent.widget.UpdateDialog;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every menu view and its own button listener for the
 * logout confirm dialog, so both onClick and the dialog callbacks are routed through this one
 * instance.
 */
public class MineFragmentWithCore extends MBaseFragment implements View.OnClickListener,AlertDialog.IDialogButtonOnClickListener {
	private static final String TAG = "MineFragmentWithCore";

	private CircleImageView fragment_mine_head;
	private View 	fragment_mine_state_login;
	private View 	fragment_mine_state_unlogin;
	private View 	fragment_mine_cover;
	private TextView	fragment_mine_name;
	private TextView	fragment_mine_shopname;
	private TextView	fragment_mine_logout;
	private View		fragment_mine_feedback;
	private View		fragment_mine_guide;
	private View		fragment_mine_about;
	private View		fragment_mine_update;
	private View 		fragment_mine_app_share;
	private View		fragment_mine_ll_affice;
	private CommonDialog tipDialog;
	private RelativeLayout fragment_mine_affiche;

	/**
	 * Holds the logout confirm dialog so that onNegativeClick and onPositiveClick can dismiss the
	 * same instance that LogOut showed.
	 */
	private AlertDialog dialog;
	private UpdateVersionBean mUpdateVersionEntity;
	/**
	 * Stays null until the first tap on the update dialog's button, and then keeps that manager
	 * for the life of the fragment.
	 */
	private DownloadManager mDownloadManager;
	private UserSpManager spManager;
	private View vMineAfficheNews;
	
	private TextView version_text;
	private TextView mine_version_tag;
	/**
	 * Marker drawable that getVersion puts on the right side of mine_version_tag when the server
	 * reports a higher version code.
	 */
	private Drawable mDrawable;
	private View fragment_mine_yongjin;
	/**
	 * Only created when the version check was started by the user, so a silent check never builds
	 * it.
	 */
	private Dialog loadingDialog;
	private View ll_my_jifen,ll_my_rankList;
	private TextView tv_points,tv_sign;
	
	@Override
	public void initViews() {
		super.initViews();
		findViewByIdExist(R.id.mine_arrow);
		fragment_mine_affiche = (RelativeLayout) findViewById(R.id.fragment_mine_affiche);
		fragment_mine_state_login = findViewById(R.id.fragment_mine_state_login);
		fragment_mine_state_unlogin = findViewById(R.id.fragment_mine_state_unlogin);
		fragment_mine_logout = (TextView) findViewById(R.id.fragment_mine_logout);
		fragment_mine_cover = findViewById(R.id.fragment_mine_cover);
		fragment_mine_cover.setOnClickListener(this);
		fragment_mine_affiche.setOnClickListener(this);
		fragment_mine_name = (TextView) findViewById(R.id.fragment_mine_name);
		fragment_mine_shopname = (TextView) findViewById(R.id.fragment_mine_shopname);
		fragment_mine_logout.setOnClickListener(this);
		fragment_mine_feedback = findViewById(R.id.fragment_mine_feedback);
		fragment_mine_feedback.setOnClickListener(this);
		
		fragment_mine_about =  findViewById(R.id.fragment_mine_about);
		fragment_mine_about.setOnClickListener(this);
		fragment_mine_guide= findViewById(R.id.fragment_mine_guide);
		fragment_mine_guide.setOnClickListener(this);
		fragment_mine_update = findViewById(R.id.fragment_mine_update);
		fragment_mine_update.setOnClickListener(this);
		fragment_mine_app_share = findViewById(R.id.fragment_mine_app_share);
		fragment_mine_app_share.setOnClickListener(this);
		
		// Badge that initPage shows when unread announcements exist.
		vMineAfficheNews = findViewByIdExist(R.id.mine_affiche_news);
		fragment_mine_ll_affice= findViewById(R.id.fragment_mine_ll_affice);
		
		findViewById(R.id.btn_market).setOnClickListener(this);
		findViewById(R.id.btn_mine_bonus).setOnClickListener(this);
		findViewById(R.id.btn_mine_deal_bonus).setOnClickListener(this);
		
		version_text = (TextView) this.findViewById(R.id.version_text);
		mine_version_tag = (TextView) this.findViewById(R.id.mine_version_tag);

		fragment_mine_yongjin = this.findViewById(R.id.fragment_mine_yongjin);
		fragment_mine_yongjin.setOnClickListener(this);
		
		// "new version" marker shown next to the version entry
		mDrawable = mine_version_tag.getCompoundDrawables()[2];
		// Clears all compound drawables so the marker stays hidden until getVersion finds a newer
		// version.
		mine_version_tag.setCompoundDrawables(null, null, null, null);
		// Falls back to the icon_new2 resource when the layout puts no drawable on the right side
		// of the view.
		if (mDrawable == null) {
			System.out.println("mDrawable is null");
			mDrawable = getResources().getDrawable(R.drawable.icon_new2);
		}
		// setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds are
		// set once here to the intrinsic size.
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());

		fragment_mine_head = (CircleImageView) findViewById(R.id.fragment_mine_head);
		ll_my_jifen=findViewById(R.id.ll_my_jifen);
		ll_my_jifen.setOnClickListener(this);
		ll_my_rankList=findViewById(R.id.ll_my_ranklist);
		ll_my_rankList.setOnClickListener(this);
		
		tv_points=(TextView) findViewById(R.id.tv_points);
		
		tv_sign=(TextView) findViewById(R.id.tv_sign);
		tv_sign.setOnClickListener(this);
	}
	
	/**
	 * A user id of 0 means logged out. The badge test compares the announcement count stored for
	 * the user with the read count in SysSpManager: 5 against 3 shows the badge, and 3 against 3
	 * hides it.
	 */
	private void initPage() {
		if(spManager.getUserId() == 0){
			notLogin();
			log("spManager.getUserId() == 0");
		}else{
			log("spManager.getUserId() != 0");
			updateViewByIsLogin();
			if(spManager.getAfficheNum()>SysSpManager.getInstance(getActivity()).getAfficheReadNum()){
				vMineAfficheNews.setVisibility(View.VISIBLE);
			}else{
				vMineAfficheNews.setVisibility(View.GONE);
			}
		}
		setAffiche();
	}

	@Override
	public void onResume() {
		super.onResume();
		
        // false means no loading dialog is shown, and the reply only goes to getVersion to update
        // the version label.
        onClickUpdataApk(false);

		if(spManager.getUserId() != 0){
			// Fields are refilled from cached preferences on every resume. The points text is
			// overwritten later by getGist once the server replies.
			fragment_mine_name.setText(spManager.getUserName().trim());
			fragment_mine_shopname.setText(spManager.getUCompanyName() + "-" + spManager.getUShopName());
			tv_points.setText(spManager.getpoint()+"分");
			// The label shows the signed state, or the points the next sign-in will give.
			tv_sign.setText(spManager.getHasSign()?"已签到":("签到+"+UserSpManager.getInstance(getActivity()).getNextSignPoint()));
			LogUtils.debug("photourl--------"+spManager.getUphoto());
			// An empty photo URL, or one containing "image-non", falls back to the bundled default
			// head image.
			if(spManager.getUphoto().contains("image-non")||spManager.getUphoto().isEmpty()){
				fragment_mine_head.setImageDrawable(getResources().getDrawable(R.drawable.mine_head));
			}else{
				ImageUtils.displayImage(spManager.getUphoto(), fragment_mine_head);
			}
			
		}else{
			fragment_mine_head.setImageDrawable(getResources().getDrawable(R.drawable.mine_head));
		}
		
		initPage();
		
		// Runs whatever the login state is, with the user id currently held in the preferences.
		getGist();
	}

	private void setAffiche() {
		if(spManager.getUserId() == 0){
			fragment_mine_ll_affice.setVisibility(View.GONE);
		}else{
			fragment_mine_ll_affice.setVisibility(View.VISIBLE);
		}
	}
	
	private void notLogin() {
		fragment_mine_state_login.setVisibility(View.GONE);
		fragment_mine_logout.setVisibility(View.GONE);
		fragment_mine_state_unlogin.setVisibility(View.VISIBLE);
		fragment_mine_yongjin.setVisibility(View.GONE);
		// Mirror of updateViewByIsLogin. Each call looks up layout_mine_menu again instead of
		// caching it.
		findViewById(R.id.layout_mine_menu).setVisibility(View.GONE);
	}
	
	private void updateViewByIsLogin(){
		fragment_mine_state_unlogin.setVisibility(View.GONE);
		fragment_mine_state_login.setVisibility(View.VISIBLE);
		fragment_mine_logout.setVisibility(View.VISIBLE);
		fragment_mine_yongjin.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_mine_menu).setVisibility(View.VISIBLE);
	}

	@Override
	public void initInject() {
		super.initInject();
		spManager = UserSpManager.getInstance(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The cover opens login for a logged-out user and the profile editor for a logged-in
			// one.
			case R.id.fragment_mine_cover: {
				if (spManager.getUserId()==0) {
					LoginActivity.toHere(getActivity());
				}else{
					MineInfoEdit.toHere(getActivity());
				}
				
				break;
			}
			
			case R.id.fragment_mine_update: {
				onClickUpdataApk(true);
				break;
			}
			
			case R.id.fragment_mine_feedback:{
				MineInfoFeedBack.toHere(getActivity());
				break;
			}
			
			case R.id.fragment_mine_about:{
				AboutsUsActivity.toHere(getActivity());
				break;
			}
			
			case R.id.fragment_mine_guide:{
				AppGuideActivity.toHere(getActivity());
				break;
			}
			
			case R.id.fragment_mine_app_share:{
				ShareActivity.toHere(getActivity());
				break;
			}
			
			case R.id.fragment_mine_logout: {
				LogOut();
				break;
			}
			
			case R.id.fragment_mine_affiche:{
				// Marks every current announcement as read before the list opens, so that initPage
				// hides the badge on the next resume.
				SysSpManager.getInstance(getActivity()).setAfficheReadNum(spManager.getAfficheNum());
				AfficheActivity.toHere(getActivity());
				break;
			}
			
			case R.id.fragment_mine_yongjin:{
				MyCommsionActivity.toHere(getActivity());
				break;
			}
			case R.id.mine_info_avatar:
				ShareActivity.toHere(getActivity());
				break;
				
			case R.id.tv_sign:
				signed();
				break;
				
			case R.id.btn_mine_bonus:
				Intent intent=new Intent(getActivity(), MineYongJinActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_mine_deal_bonus:
				Intent intentmybonus=new Intent(getActivity(), MineBonusActivity.class);
				startActivity(intentmybonus);
				break;
			case R.id.ll_my_jifen:
				LogUtils.debug(TAG,"我的积分");
				PointsActivity.toHere(getActivity());
				break;
			case R.id.btn_market:
				startActivity(new Intent(getActivity(),MarketActivity.class));
				break;
			case R.id.ll_my_ranklist:
				RankingListActivity.toHere(getActivity());
				break;
		}
	}

	private void LogOut() {
		// A new dialog is built on each logout tap. Its listener is attached after show, and it
		// cannot be dismissed by touching outside.
		dialog = new AlertDialog(this.getActivity(), R.style.mydialog);
		dialog.setProperty(
				getResources().getString(
						R.string.mine_dialog_negative_btn_text),
				getResources().getString(
						R.string.mine_dialog_positive_btn_text), "",
				getResources().getString(R.string.mine_dialog_content_text));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setOnDialogButtonOnClickListener(this);
	}

	@Override
	public void onNegativeClick() {
		if(dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onPositiveClick() {
		// Clears the stored user first. The initPage call at the end then rereads these
		// preferences to switch the layout.
		spManager.clear();
		fragment_mine_head.setImageDrawable(getResources().getDrawable(R.drawable.mine_head));
		// reset push alias and tags to the logged-out state
		JPushInterface.setAlias(getActivity(), Configs.jpush
				+ String.valueOf(0), new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			}
		});
		
		Set<String> set = new HashSet<String>();
		
		String cityid = SysSpManager.getInstance(getActivity()).getLocaltion();
		// Both tags are built from the city id saved in SysSpManager. The first tag pattern also
		// includes the value returned by isLogin().
		set.add(String.format(Configs.PUSH_TAG_HOUSENEW, isLogin(), cityid));
		set.add(String.format(Configs.PUSH_TAG_AFFICHE, cityid));
		
		LogUtils.debug("push", "tag="+String.format(Configs.PUSH_TAG_HOUSENEW, isLogin(), cityid) + String.format(Configs.PUSH_TAG_AFFICHE, cityid));
		JPushInterface.setTags(getActivity(), set, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			}
		});
		
		if(dialog != null)
			dialog.dismiss();
		
		initPage();
	}
	
	/**
	 * isUpdate is true when the user taps the update entry: a loading dialog is shown in onStart
	 * and the reply goes to UpdateVersion. When it is false the check runs silently and the reply
	 * goes to getVersion.
	 */
	public void onClickUpdataApk(final boolean isUpdate) {

		String url = "http://app.agent.example:8522/BMNative/GetVersioninfo";
		HttpUtils.get(url, new JacksonJsonHttpResponseHandler<UpdateVersionBean>(
				UpdateVersionBean.class,getActivity(),true) {

			@Override
			public void onStart() {
				 if (isUpdate) {
					loadingDialog = AppUtils.showLoadingDialog1(
							getActivity(), "数据加载中...");
					loadingDialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, UpdateVersionBean response) {
				 if (isUpdate) {
					 UpdateVersion(response);
				 } else {
					 getVersion(response);
				 }
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure dismisses the loading dialog only when one exists and is showing, so a
				// silent check leaves nothing open.
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		});
	}

	private void log(String message){
		LogUtils.debug(message);		
	}
	
	/**
	 * Compares the installed version code with updateCode parsed as an integer. For example,
	 * installed 12 and server "15" shows the current version name plus the marker. Server "12"
	 * shows the up-to-date text and no marker. A blank code shows the version name without the
	 * marker, and a null reply shows the up-to-date text.
	 */
	public void getVersion(UpdateVersionBean result) {
		if (result != null) {
			if (result.getUpdateCode().trim().length() > 0) {
				System.out.println("有最新版本需要升级" + result.getUpdateCode());
				if (AndroidUtils.getCurrentAppVersionCode(getActivity()) < Integer.valueOf(result.getUpdateCode())) {
					version_text.setText("v"+ AndroidUtils.getCurrentAppVersionName(getActivity()));
					System.out.println("有最新版本需要升级");
					mine_version_tag.setCompoundDrawables(
							mine_version_tag.getCompoundDrawables()[0],
							mine_version_tag.getCompoundDrawables()[1],
							mDrawable,
							mine_version_tag.getCompoundDrawables()[3]);
				}else{
					version_text.setText("已是最新版");
					mine_version_tag.setCompoundDrawables(null, null, null, null);
				}
			}else{
				version_text.setText("v"+ AndroidUtils.getCurrentAppVersionName(getActivity()));
				mine_version_tag.setCompoundDrawables(null, null, null, null);
			}
		}else{
			version_text.setText("已是最新版");
			mine_version_tag.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * Dismisses the loading dialog opened in onStart first, then uses the same version-code test
	 * as getVersion. A newer version is stored in mUpdateVersionEntity so that the download
	 * listener can read its URL and name when tapped.
	 */
	public void UpdateVersion(UpdateVersionBean result) {
		loadingDialog.dismiss();
		if (result==null) {
			toShowToast("网络连接超时");
		}else{
			if (result.getUpdateCode().trim().length() > 0
					&& AndroidUtils.getCurrentAppVersionCode(getActivity()) < Integer
					.valueOf(result.getUpdateCode())) {

				mUpdateVersionEntity = result;
				
				UpdateDialog dialog = new UpdateDialog(getActivity(),result,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// The first tap creates and starts the download. Because the field
								// is never reset, any later tap only shows the in-progress toast.
								if (mDownloadManager == null) {
									mDownloadManager = new DownloadManager(
											getActivity(), mUpdateVersionEntity
													.getUpdateUrl(),
											mUpdateVersionEntity.getUpdateName());
									mDownloadManager.startDownload();
								} else {
									toShowToast("正在下载中...");
								}
							}

						});
				dialog.show();
				// The OK button text is set after show.
				dialog.setOkText("更新");
			} else {
				toShowToast("已经是最新版");
			} 
		}
	}
	
	/**
	 * The locally cached flag stops a second request once the user is known to have signed.
	 * Otherwise the server's result string is shown as a toast.
	 */
	private void signed() {
		boolean hasSign = spManager.getHasSign();
		if(hasSign){
			toShowToast("您已签到");
		}else {
			HttpUtils.get(getSingedUrl(),new HashMap<String,String>(),new JsonHttpResponseHandler(){
				@Override
				public void onStart() {
					toShowToast("正在签到...");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						if (response==null) {
							toShowToast("服务器繁忙，稍后重试");
						}else {
							String result=response.getString("result");
							toShowToast(result);
							// Both the success reply and the already-signed-today reply mark the
							// user as signed locally. Any other text leaves the flag unchanged.
							if ("签到成功".equals(result)) {
								tv_sign.setText("已签到");
								spManager.setHasSign(true);
							}else if ("您今天已经签过到了".equals(result)) {
								tv_sign.setText("已签到");
								spManager.setHasSign(true);
							}
							// Every non-null reply refreshes the points, since signing in may
							// change the balance.
							getGist();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					toShowToast("网络异常，稍后重试");
					super.onFailure(statusCode, headers, responseString, throwable);
				}
			});
		}
	
	}
	
	private String getSingedUrl(){
		// The user id comes from spManager and the type is always passed as "0".
		return String.format("http://app.agent.example:8522/BMNative/SignInOrShare?userId=%s&type=%s",String.valueOf(spManager.getUserId()),"0");
	}
	
	/**
	 * Reads the user id through a fresh UserSpManager lookup instead of the spManager field.
	 */
	private String getPointUrl(){
		return String.format("http://app.agent.example:8522/BMNative/GetAllPoint?userid=%s"
				,UserSpManager.getInstance(getActivity()).getUserId());
	}
	
	/**
	 * Reads the integer field "result1", caches it as a string through setUpoint and shows it with
	 * the points suffix. A missing or non-integer field throws inside the try, so the cached value
	 * and the label keep their previous points.
	 */
	private void getGist(){
		HttpUtils.get(getPointUrl(),new HashMap<String, String>(), new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if(response!=null){
					try {
						String result1=String.valueOf(response.getInt("result1"));
						spManager.setUpoint(result1);
						tv_points.setText(result1+"分");
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures only reach the base handler, and the points label is left unchanged.
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			
		});
	}
}
