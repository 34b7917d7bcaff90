/*
 * Lets the user pick a city from a grid of open cities fetched from the server, and shows the last
 * located city name stored in preferences. getCityList loads the list, and createView binds it to
 * the grid only when the request succeeds. A tap on the city already stored just closes the
 * screen; any other city goes to checkHasBlock, and only a positive count from that server call
 * reaches doSelectCity. doSelectCity writes the city to preferences, raises refresh flags,
 * re-registers push alias and tags, and returns the chosen bean to the caller with RESULT_OK.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.bean.CityEntityBean;
import com.renvora.agent.bean.CityEntityListBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.renvora.agent.widget.AlertDialog;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectCityActivityWithCore extends BaseTabActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Extra key under which doSelectCity puts the selected CityEntityBean in the result intent.
	 */
	public static final String REQ_CITY="city_entity";

	private SysSpManager sp;
	private TextView tv_City;

	private TextView tv_current_city;
	private GridView gv_list;
	private List<TextView> tvLst;
	private SelectCityGridViewAdapter adapter;
	private AlertDialog dialog;

	/**
	 * Stays null until the city-list request succeeds; createView reads its items, so the grid is
	 * empty before that.
	 */
	private CityEntityListBean mCityEntityListBean;

	@Override
	protected void initViews() {
		super.initViews();
		sp=SysSpManager.getInstance(getApplicationContext());
		tv_current_city = (TextView) findViewById(R.id.tv_current_city);
		// Shows the city name the splash screen saved from location, not the currently selected
		// city.
		tv_current_city.setText(sp.getBaiduLocation());
		initPageView();
		// The request is asynchronous, so the adapter and click listener are attached later, from
		// onSuccess.
		getCityList();
	}

	private void initPageView() {
		tvLst = new ArrayList<TextView>();
		gv_list = (GridView) findViewById(R.id.gv_city);

	}
	private void createView(){
		// Runs from the success callback; calling it again replaces the adapter rather than
		// merging items.
		adapter=new SelectCityGridViewAdapter(getApplicationContext(),	mCityEntityListBean.getItems());
		gv_list.setAdapter(adapter);
		gv_list.setOnItemClickListener(this);
	}

	public void getCityList() {
		// The handler turns the response body into a CityEntityListBean before onSuccess; on
		// failure only a toast appears and the grid stays empty.
		HttpUtils.get(getLoadDataUrl(),
				new JacksonJsonHttpResponseHandler<CityEntityListBean>(CityEntityListBean.class, getActivity(),true) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							CityEntityListBean response) {
						mCityEntityListBean=response;
						createView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						toShowToast("抱歉，网路异常请稍后重试！");
					}
				});
	}


	public String getLoadDataUrl() {
		return "http://app.agent-api.example:8522/BMNative/GetIsOpenCity";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		CityEntityBean city = (CityEntityBean) parent.getItemAtPosition(position);
		// Compares the stored city id string with the tapped city's id. Choosing the active city
		// finishes without setResult, so the caller receives RESULT_CANCELED and no extra.
		if(!SysSpManager.getInstance(getActivity()).getLocaltion().equals(String.valueOf(city.getCityId()))) {
			checkHasBlock(city);
		}else{
			finish();
		}
	}

	/**
	 * 检查是否有块
	 */
	private void checkHasBlock(final CityEntityBean city) {
		// Returns before any request when offline, so no progress dialog is opened and nothing is
		// saved.
		if (!AndroidUtils.isNetworkValid(getActivity())) {
			toShowToast("网络不可用");
			return;
		}
		HashMap<String, String> map=new HashMap<String,String>();
		// The parameter named cityname carries the numeric city id, not the name.
		map.put("cityname", String.valueOf(city.getCityId()));
		System.out.println("url="+getUrl());
		System.out.println("city id="+city.getCityId());
		HttpUtils.get(getUrl(), map,new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				toShowProgressMsg("正在请求服务器，请稍后...");
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				clossProgressDialog();
				// -1 means no valid result: if "result" is missing or not an integer, the count
				// stays -1 and the network-error alert is shown. For example, result 0 shows the
				// not-yet-open alert, result 3 selects the city, and a missing field shows the
				// network error.
				int count = -1;
				try {
					count = response.getInt("result");
					System.out.println("count="+count+"——————response="+response);
				} catch (Exception e) {

					e.printStackTrace();
				}
				if (count > 0) {
					doSelectCity(city);
				} else {
					String msg = "该城市暂未开通，敬请期待！";
					if (count < 0) {// 接口返回异常
						msg = "抱歉，网路异常请稍后重试！";
					}
					showAlter(msg);
				}

				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// Both failure overloads close the progress dialog and show the same alert. Which
				// one runs depends on whether the error body parsed as JSON.
				clossProgressDialog();
				showAlter("抱歉，网路异常请稍后重试！");

				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				clossProgressDialog();
				showAlter("抱歉，网路异常请稍后重试！");

				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}


	/**
	 * 选择当前城市
	 */
	private void doSelectCity(CityEntityBean city) {

		// The city id is saved first because the alias and tags below read it back from
		// preferences.
		SysSpManager.getInstance(getActivity()).setLocaltion(  city.getCityId()+"");
		SysSpManager.getInstance(getActivity()).setCityName(city.getCityName());
		// Three refresh flags are raised in the same preferences store, together with the new
		// city.
		SysSpManager.getInstance(getActivity()).setFreshHsDate(true);
		SysSpManager.getInstance(getActivity()).setFreshCsData(true);
		SysSpManager.getInstance(getActivity()).setRefeshStore(true);
		//推送
		// 分别设置别名
		if(isLogin()){//普通用户
			String alias=String.format(Configs.PUSH_ALIAS_USER, SysSpManager.getInstance(getActivity()).getLocaltion(),UserSpManager.getInstance(getActivity()).getUserId()+"");
			LogUtils.debug("--PUSH--", "alias="+alias);
			JPushInterface.setAlias(this, alias, new TagAliasCallback() {

				@Override
				public void gotResult(int responseCode, String alias, Set<String> tags) {

				}

			});
		}else{//游客
			JPushInterface.setAlias(this, "0", new TagAliasCallback() {

				@Override
				public void gotResult(int responseCode, String alias, Set<String> tags) {

				}

			});
		}
		// 分别设置别名end
		Set<String> tagList=new HashSet<String>();
		String cityid=SysSpManager.getInstance(getActivity()).getLocaltion();
		// The boolean from isLogin() is formatted into this tag, so guests and logged-in users in
		// the same city get different tags.
		tagList.add(String.format(Configs.PUSH_TAG_HOUSENEW, isLogin(),cityid));
		tagList.add(String.format(Configs.PUSH_TAG_AFFICHE, cityid));
		LogUtils.debug("push", "tag="+String.format(Configs.PUSH_TAG_HOUSENEW,isLogin(), cityid)+String.format(Configs.PUSH_TAG_AFFICHE, cityid));
		JPushInterface.setTags(this, tagList, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {

			}
		});
		// The whole bean travels in the result extra, so CityEntityBean must be a type putExtra
		// accepts.
		Intent intent = new Intent();
		intent.putExtra(REQ_CITY, city);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 显示提示框
	 */
	private void showAlter(String info) {
		// Each call builds a new dialog and overwrites the field. The positive button dismisses
		// the dialog and clears the field.
		dialog = new AlertDialog(getActivity(),
				R.style.mydialog);
		// Title and negative text are empty strings; only the positive button text comes from
		// resources, and the negative click does nothing.
		dialog.setProperty(
				"",
				getResources().getString(
						R.string.mine_dialog_positive_btn_text), "", info);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setOnDialogButtonOnClickListener(new AlertDialog.IDialogButtonOnClickListener() {

			@Override
			public void onPositiveClick() {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				dialog = null;
			}

			@Override
			public void onNegativeClick() {

			}
		});
	}

	private String getUrl() {
		return "http://app.agent-api.example:8522/BMNative/GetBlockListCount";
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
