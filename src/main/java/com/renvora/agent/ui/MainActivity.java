/*
 * Drives the main tab screen: at start it refreshes the saved profile and unread counts, checks
 * for a newer app version, and loads the district list into a popup opened from the title area. A
 * static Handler lets other code ask for the unread-news display to be redrawn. Returning from the
 * city picker repeats the profile, title and district loads for the new city. The back key either
 * leaves the customer tab's full search view or, on two presses within three seconds, clears cache
 * and ends the process.
 */
package com.renvora.agent.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.renvora.agent.bean.AgentBean;
import com.renvora.agent.bean.CitySelectModel;
import com.renvora.agent.bean.CitySelectSubModel;
import com.renvora.agent.bean.UpdateVersionBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.fragment.CustomerFragment;
import com.renvora.agent.fragment.base.HouseFragmentWithCore;
import com.renvora.agent.manager.DownloadManager;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.MainTabActivityCore;
import com.renvora.agent.utils.PopWinUtils;
import com.renvora.agent.utils.RequestCacheUtils;
import com.renvora.agent.widget.UpdateDialog;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 主界面
 */
public class MainActivity extends MainTabActivityCore {

	// 更新消息界面通知
	public static final int MSG_UPDATE_NEWSVIEW = 0;

	/**
	 * Replaced by a new Handler on every afterViews, so senders reach whichever MainActivity set
	 * it last.
	 */
	public static Handler mHandler;

	/**
	 * Created on the first download click; once set, further clicks only show a toast, so one
	 * dialog never starts two downloads.
	 */
	private DownloadManager mDownloadManager;

	/**
	 * Starts at 0, so the first back press is always more than 3000 ms after it and only shows the
	 * hint.
	 */
	private long exitTime = 0;

	// 切换城市的
	public static final int REQUEST_CHANGE_CITY = 103;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a city change the first fragment's district is reset to "0" and the popup is
		// rebuilt, since old district ids belong to the previous city.
		if (requestCode == REQUEST_CHANGE_CITY && resultCode == RESULT_OK) {
			toUpdateViewTitle();
			verifyLocalData();
			// 更改标题后，刷新当前列表
			((HouseFragmentWithCore) fragments.get(0).fragment).setDisId("0");
			// 更改标题后，刷新城市列表
			getCityList();
		}
	}

	@Override
	protected void afterViews() {
		// The no-argument Handler runs handleMessage on the thread creating it; only
		// MSG_UPDATE_NEWSVIEW calls updateNews, other values are ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_UPDATE_NEWSVIEW:
					updateNews();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		super.afterViews();

		verifyLocalData();

		verifVersions();

		getCityList();

		// Child 1 of llCenter is the arrow image that the popup code also switches.
		llCenter.getChildAt(1).setVisibility(View.VISIBLE);
		// 点击箭头打开和关闭切换城市列表
		llCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup opens only on tab 0 and only after getCityList has built cityListPop.
				if (tabindex == 0 && cityListPop != null) {
					if (cityListPop.isShowing()) {
						cityListPop.dismiss();
					} else {
						((ImageView) llCenter.getChildAt(1))
								.setImageResource(R.drawable.ic_arrow_up);

						// Half of llCenter's width minus half the popup's width gives the left
						// shift that centers them: a 200 px title and a 400 px popup give xoff =
						// -(200 - 100) = -100.
						int llCenterHeight = getWidth(llCenter) / 2;
						int popWidth = getWidth(cityListPop.getContentView()) / 2;
						int xoff = -(popWidth - llCenterHeight);
						cityListPop.showAsDropDown(llCenter, xoff, 0);
					}
				}
			}
		});

	}

	/**
	 * Measures the view with no size limits, so the result is its natural width, not its laid-out
	 * width.
	 */
	public int getWidth(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

	/**
	 * 验证用户一些初始化信息
	 */
	@Override
	public void verifyLocalData() {
		// Needs both a non-zero user id and a stored phone; otherwise all stored user data is
		// cleared, treating the user as logged out.
		if (UserSpManager.getInstance(this).getUserId() != 0
				&& !TextUtils.isEmpty(UserSpManager.getInstance(this)
						.getUPhone())) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(UserSpManager
					.getInstance(MainActivity.this).getUserId()));
			map.put("mobile", String.valueOf(UserSpManager
					.getInstance(MainActivity.this).getUPhone()));
			map.put("cityname", SysSpManager.getInstance(MainActivity.this)
					.getLocaltion());
			HttpUtils
					.get("http://app.agent-house.example:8522/BMNative/InitNotReadNumberBy0520",
							map,
							new JacksonJsonHttpResponseHandler<AgentBean>(
									AgentBean.class) {
								@Override
								public void onSuccess(int statusCode,
										Header[] headers, AgentBean response) {
									System.out.println("AgentBean:"
											+ response.toString());
									UserSpManager userSpManager = UserSpManager
											.getInstance(MainActivity.this);
									// The user id and phone are not rewritten here; only profile
									// and counter fields are refreshed before updateNews redraws
									// the counts.
									userSpManager.setUName(response.getUname());
									userSpManager.setUShopName(response
											.getUshopName());
									userSpManager.setUShopId(response
											.getUshopid());
									userSpManager.setURole(response.getUrole());
									userSpManager.setUExpertise(response
											.getUexpertise());
									userSpManager.setUshopAddress(response
											.getUshopAddress());
									userSpManager.setUGender(response
											.getUgender());
									userSpManager.setUCompanyName(response
											.getUcompanyname());
									userSpManager.setHouseNewsUnreadNum(response
											.getuHouseNewsNum());
									userSpManager.setCusNewsUnreadNum(response
											.getuCustNewsNum());
									userSpManager.setAfficheNum(response
											.getuAfficheNum());

									userSpManager.setUphoto(response.getUphoto());
									userSpManager.setUpoint(response.getPoint());
									userSpManager.setHasSign(response
											.getHasSignIn());
									userSpManager.setNextSignPoint(response
											.getNexSignInPoint());
									updateNews();
								}
							});

		} else {
			UserSpManager.getInstance(this).clear();
		}
	}

	/**
	 * 填充版块数据
	 */
	public void getCityList() {
		// The city location fills the %s in the district query.
		String url = geneCityListUrl("http://app.agent-house.example:8522/BMNative/GetDistrictByCityId?cityname=%s");
		HttpUtils.get(url,
				new JacksonJsonHttpResponseHandler<CitySelectModel>(
						CitySelectModel.class, MainActivity.this, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							CitySelectModel response) {
						super.onSuccess(statusCode, headers, response);

						// A new popup replaces the old one on each success; picking an item
						// reloads the first fragment for that district id.
						cityListPop = PopWinUtils
								.getInstance()
								.getCitySelectePopWin(
										MainActivity.this,
										response.getItems(),
										((ImageView) llCenter.getChildAt(1)),
										new PopWinUtils.OnPopWinListItemClickListener<CitySelectSubModel>() {

											@Override
											public void onItemClick(
													CitySelectSubModel t) {
												((HouseFragmentWithCore) fragments
														.get(0).fragment)
														.getRefreshData(t
																.getDisId());
											}
										});
					}
				});
	}

	private String geneCityListUrl(String url) {
		return String.format(url, SysSpManager.getInstance(this).getLocaltion());
	}

	/**
	 * 版本更新判断
	 */
	public void verifVersions() {
		HttpUtils.get("http://app.agent-house.example:8522/BMNative/GetVersioninfo",
				new JacksonJsonHttpResponseHandler<UpdateVersionBean>(
						UpdateVersionBean.class, getActivity(), true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							final UpdateVersionBean response) {
						String code = response.getUpdateCode();
						// An empty update code is stored as 0; the comparison below repeats the
						// same empty-to-"0" rule.
						if (code.equals(""))
							code = "0";
						SysSpManager.getInstance(getActivity()).setVersionCode(
								Integer.valueOf(code));

						// 版本检测 判断为是否为检测更新版本
						Log.d("tag",
								"AndroidUtils.getCurrentAppVersionCode(getActivity()):"
										+ AndroidUtils
												.getCurrentAppVersionCode(getActivity()));
						Log.d("tag", "response.getUpdateCode()："
								+ response.getUpdateCode());
						if (Configs.isLauchCheckVersion) {
							final SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyyMMdd");
							Log.d("tag",
									"SysSpManager.getInstance(getActivity()).getTodayTip()="
											+ SysSpManager.getInstance(
													getActivity())
													.getTodayTip());
							Log.d("tag",
									"sdf.format(new Date())="
											+ sdf.format(new Date()));
							// The dialog shows only if no "later" was pressed today and the
							// installed code is lower: installed 12 against "15" shows it, while
							// "" becomes 0 and never does.
							if (!SysSpManager.getInstance(getActivity())
									.getTodayTip()
									.equals(sdf.format(new Date()))
									&& AndroidUtils.getCurrentAppVersionCode(getActivity()) < Integer
											.valueOf(response.getUpdateCode()
													.equals("") ? "0" : response
													.getUpdateCode())) {
								final UpdateDialog dialog = new UpdateDialog(
										getActivity(), "稍后提醒", "下载", response,
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if (mDownloadManager == null) {
													mDownloadManager = new DownloadManager(
															getActivity(),
															response.getUpdateUrl(),
															response.getUpdateName());
													mDownloadManager
															.startDownload();
												} else {
													toShowToast("正在下载中...");
												}
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The "later" button saves today's yyyyMMdd string,
												// which makes the date check above fail until the
												// day changes.
												String date = sdf
														.format(new Date());
												SysSpManager
														.getInstance(
																getActivity())
														.setTodayTip(date);
											}
										});
								dialog.show();
								// The OK text is set after show, overriding the label passed to
								// the constructor.
								dialog.setOkText("更新");
							}
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateNews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys go to the default handling; back is always consumed because true is returned.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		try {
			// If the current tab is not a CustomerFragment the cast throws and the catch falls
			// back to the exit logic.
			CustomerFragment customerFragment = (CustomerFragment) mTabAdapter
					.getCurrentFragment();
			if (customerFragment.isFull) {
				customerFragment.searchStopAction();
			} else {
				exitApp(keyCode, event);
			}
		} catch (Exception e) {
			exitApp(keyCode, event);
		}
		return true;
	}

	private void exitApp(int keyCode, KeyEvent event) {
		// Only the key-down event counts. A second press 2000 ms after the first exits; one 4000
		// ms after shows the hint again and restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 3000) {
				toShowToast("再按一次退出新房线经纪人版");
				exitTime = System.currentTimeMillis();
			} else {
				// Calls cleanOtherCache before ending the process, then System.exit stops it after
				// finish.
				RequestCacheUtils.cleanOtherCache(getActivity());
				finish();
				System.exit(0);
			}
		}
	}
}
