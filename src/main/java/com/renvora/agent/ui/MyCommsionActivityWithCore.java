/*
 * Shows two commission lists in a two-page ViewPager, under two header blocks that each show a
 * total amount and act as tab buttons. initViews binds the views and sizes the cursor to half the
 * screen width. afterViews installs the adapter and the page listener and highlights the first
 * total. Each onResume fetches both totals over HTTP, when needGetTotalMoney is true, and writes
 * their integer parts into the headers. Selecting a page recolors the two totals and slides the
 * cursor between 0 and half the screen width.
 */
package com.renvora.agent.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.fragment.CommissionGotListFragment;
import com.renvora.agent.fragment.CommissionNotListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.core.view.pagerindicator.TabPageIndicator;
import com.caldador.mobile.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的佣金
 */
public class MyCommsionActivityWithCore extends BaseTabActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	public TextView tv_daijie_text;// 待结佣金
	protected TextView tv_yijie_text;// 已结佣金
	public TextView tv_daijie_total;// 金额数
	public TextView tv_yijie_total;// 金额数
	protected View ll_daijie;
	protected View ll_yijie;
	/**
	 * Strip under the two headers; it is moved only by TranslateAnimation and never by changing
	 * its layout position.
	 */
	private ImageView cursor;
	private TabPageIndicator mIndicator;
	private ViewPager mViewPager;
	private MyFragmentPagerAdapter adapter;
	private Animation animation = null;
	/**
	 * Half the screen width, set in initImageView; it is the cursor's x position for page 1.
	 */
	private int width = 0;
	/**
	 * Never reassigned here, so it stays 0 and is the cursor's x position for page 0.
	 */
	private int offset = 0;
	private static final String TAG = "MyCommsionActivityWithCore";

	@Override
	protected void initViews() {
		super.initViews();
		tv_daijie_text = (TextView) findViewById(R.id.tv_daijie_text);
		tv_daijie_total = (TextView) findViewById(R.id.tv_daijie_total);
		tv_yijie_text = (TextView) findViewById(R.id.tv_yijie_text);
		tv_yijie_total = (TextView) findViewById(R.id.tv_yijie_total);
		ll_daijie = findViewById(R.id.ll_daijie);
		ll_yijie = findViewById(R.id.ll_yijie);
		cursor = (ImageView) findViewById(R.id.cursor);
		ll_daijie.setOnClickListener(this);
		ll_yijie.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.id_pager);
		log("----initViews-----");
		// Must run after cursor is bound above, because it reads the cursor's layout params.
		initImageView();
	}

	/**
	 * 初始化ImageView
	 */
	private void initImageView() {
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// Integer division of AppContext.mScreenWidth: a 1080-px screen gives 540, a 1081-px
		// screen also gives 540.
		params.width = AppContext.mScreenWidth / 2;
		width = params.width;
		cursor.setLayoutParams(params);
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		// Placeholders until the request started in onResume answers.
		tv_daijie_total.setText("0");
		tv_yijie_total.setText("0");
		adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				getFragments());
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		log("----afterViews-----");
		// Page 0 is showing at start and onPageSelected is not called for it, so its total is
		// highlighted here.
		setDaiJieColor(getResources().getColor(R.color.orange));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the totals are fetched again each time the screen comes back to
		// the foreground.
		getTotalMonery();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume(); // resumes the two lists, which read the refresh flag
		SysSpManager.getInstance(this).setRefreshYongJie(false);
	}

	private void setDaiJieColor(final int color) {
		System.out.println("setDaiJieColor");
		this.runOnUiThreadSafety(new Runnable() {
			public void run() {
				tv_daijie_total.setTextColor(color);
			}
		});
	}

	private void setJieYongColor(final int color) {
		System.out.println("setJieYongColor");
		this.runOnUiThreadSafety(new Runnable() {
			public void run() {
				tv_yijie_total.setTextColor(color);
			}
		});
	}

	/**
	 * List order fixes the page indices: index 0 is reached from ll_daijie and index 1 from
	 * ll_yijie, and onClick and onPageSelected rely on this.
	 */
	protected List<android.support.v4.app.Fragment> getFragments() {
		List<android.support.v4.app.Fragment> fs = new ArrayList<Fragment>();
		fs.add(new CommissionNotListFragment()); // 未结算Fragment
		fs.add(new CommissionGotListFragment());// 已结算Fragment
		log("-------getFragments--------");
		return fs;
	}

	/**
	 * When a subclass sets this to false before onResume, no request is sent and both totals keep
	 * showing "0".
	 */
	protected boolean needGetTotalMoney = true;

	/**
	 * 获取 统计未结和已结的总金额
	 * */
	private void getTotalMonery() {
		if (needGetTotalMoney == true) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", String.valueOf(UserSpManager.getInstance(getActivity()).getUserId()));
			HttpUtils.get("http://api.example:8522/BMNative/GetBmUserExpenses", map,
					new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							tv_daijie_total.setText("0");
							tv_yijie_total.setText("0");
							toShowToast("服务器繁忙，请稍后重试");
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								// A missing key throws JSONException, which is only printed: if
								// "NotEndMoney" is missing neither text changes, and if only
								// "YesEndMoney" is missing the first total is still updated.
								tv_daijie_total.setText(splitString(response.getString("NotEndMoney")));
								tv_yijie_total.setText(splitString(response.getString("YesEndMoney")));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
		}
	}

	

	private void log(String msg) {
		Log.d(TAG, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
	}

	/**
	 * Returns the prebuilt fragments from the list instead of creating new ones, so getItem hands
	 * back the same instance for a position each time.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			this.list = fragments;
		}
		
		@Override
		public Fragment getItem(int arg0) {
			log("MyFragmentPagerAdapter.getItem:" + "arg0=" + arg0);
			log("MyFragmentPagerAdapter.getItem:"
					+ list.get(arg0).getClass().toString());
			return list.get(arg0);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_daijie: {
			mViewPager.setCurrentItem(0);
			

		}
			break;
		case R.id.ll_yijie: {
			mViewPager.setCurrentItem(1);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("----onPageScrollStateChanged----");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println("----onPageScrolled----");
	}

	@Override
	public void onPageSelected(int arg0) {
		System.out.println("MyOnPageChangeListener arg0=" + arg0);
		// Both cases animate from fixed positions rather than from where the cursor is: page 0
		// moves from width to offset (540 to 0 on a 1080-px screen), page 1 from offset to width.
		switch (arg0) {
		case 0:
			setDaiJieColor(getResources().getColor(R.color.orange));
			setJieYongColor(getResources().getColor(R.color.gray_dark));
			imageViewStartAnimation(width, offset);
			break;
		case 1:
			setDaiJieColor(getResources().getColor(R.color.gray_dark));
			setJieYongColor(getResources().getColor(R.color.orange));
			imageViewStartAnimation(offset, width);
			break;
		default:
			break;
		}
	}

	private void imageViewStartAnimation(final int start, final int end) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The deltas are pixels relative to the cursor's layout position, and setFillAfter
				// keeps it drawn at the end point after the 300 ms run.
				animation = new TranslateAnimation(start, end, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		});
	}

	/**
	 * Returns "0" for null or empty input, otherwise the text before the first '.': "1234.56"
	 * gives "1234" and "1234" stays "1234", with no rounding.
	 */
	private String splitString(String string) {
		System.out.println("splitString string=" + string);
		String result = "";
		if (TextUtils.isEmpty(string)) {
			result = "0";
		} else {
			String[] str = string.split(".");
			System.out.println("length=" + str.length);
			// 只保留整数部分
			int dot = string.indexOf(".");
			result = dot < 0 ? string : string.substring(0, dot);
		}
		return result;
	}
}
