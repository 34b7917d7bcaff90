/*
 * Builds the points-market screen: a list of goods under a header that holds an auto-scrolling
 * image banner, a point total, a countdown label and category buttons. onInitData wires the header
 * and the list, then calls getData, and its result fills the adapter, banner, indicator and
 * countdown. An "update_goods" broadcast repeats that fetch. Header buttons, list rows and banner
 * images each open another activity with extras. The countdown text decides whether the adapter
 * allows exchanges, and onDestroy stops the shared timer and drops the receiver.
 */
package com.renvora.agent.ui;

import android.content.BroadcastReceiver;
import com.renvora.agent.ui.activity.mine.ExchangeHistoryActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvora.agent.R;
import com.renvora.agent.adapter.GoodListAdapter;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.HomeDataModel;
import com.renvora.agent.bean.ImgModel;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.exchange.GoodListActivity;
import com.renvora.agent.utils.TimerCount;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.viewpager.AutoScrollViewPager;
import com.caldador.core.view.viewpager.CirclePageIndicator;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class MarketActivity extends BaseActivity implements View.OnClickListener {

	private ListView listview;
	private View headView;
	private TextView tv_time_count;
	private GoodListAdapter adapter;
	private TimerCount timeCount;
	private AutoScrollViewPager autoVp;
	/**
	 * Set once the receiver is registered, so onDestroy only unregisters a receiver that was
	 * really registered; unregistering an unknown receiver throws IllegalArgumentException.
	 */
	private boolean registed;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market);
	}

	@Override
	protected void onInitView() {
		// Inflated without a parent and later added as the list's header, so the views found in it
		// are part of a list row, not of the activity layout.
		headView = LayoutInflater.from(this).inflate(R.layout.layout_market_head, null);
		listview = (ListView) findViewById(R.id.lv_good_list);
		tv_time_count = (TextView) headView.findViewById(R.id.tv_time_count);
		autoVp = (AutoScrollViewPager) headView.findViewById(R.id.ad_pager);
	}

	@Override
	protected void onInitData() {
		// Added here, before getData attaches the adapter, which older ListView versions require
		// for header views; the header then takes list position 0.
		listview.addHeaderView(headView);

		headView.findViewById(R.id.btn_mine_exchangeable).setOnClickListener(this);
		headView.findViewById(R.id.btn_market_sweepstake).setOnClickListener(this);
		headView.findViewById(R.id.tv_seasion_hot).setOnClickListener(this);
		headView.findViewById(R.id.tv_pay_phone).setOnClickListener(this);
		headView.findViewById(R.id.tv_brand).setOnClickListener(this);
		headView.findViewById(R.id.tv_need).setOnClickListener(this);

		topbar.setRightText("兑换记录");
		topbar.getRightView().setTextColor(getResources().getColor(R.color.orange));
		topbar.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketActivity.this, ExchangeHistoryActivity.class);
				startActivity(intent);
			}
		});

		adapter = new GoodListAdapter(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header and opens nothing; any other position maps to adapter
				// row position - 1, e.g. a tap at position 3 opens the good at index 2.
				if (position != 0) {

					Intent intent = new Intent(MarketActivity.this, GoodDetailActivity.class);
					intent.putExtra("model", (Serializable) adapter.getItem(position - 1));
					startActivity(intent);
				}

			}
		});
		getData();

		// While the activity lives, each "update_goods" broadcast re-runs getData; registration is
		// paired with the flag below.
		IntentFilter filter = new IntentFilter("update_goods");
		registerReceiver(updateReceiver, filter);
		registed = true;
	}
	
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each matching broadcast runs the whole onEnd setup again: the list is replaced and
			// the banner and countdown are set up anew.
			if (intent.getAction().equals("update_goods")) {
				getData();
				CoreUitls.DEBUG("MarketActivity正在更新。。。");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mine_exchangeable:
			// first parameter is the context, second is the class of the
			// activity to launch
			Intent intent = new Intent(this, MineExchangeAbleActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_market_sweepstake:
			Intent intent2 = new Intent(this, WebViewActivity.class);
			// The sweepstake page opens in WebViewActivity with the URL from WebApi plus a flag
			// marking it as the sweepstake.
			intent2.putExtra("load_url", WebApi.getInstance().getSweepstakesUrl());
			intent2.putExtra("is_sweepstake", true);
			startActivity(intent2);
			break;

		// The four category labels share one branch: the tapped TextView's displayed text becomes
		// the "type" extra, so the label text itself is the value GoodListActivity receives.
		case R.id.tv_seasion_hot:

		case R.id.tv_pay_phone:

		case R.id.tv_brand:

		case R.id.tv_need:
			String type = ((TextView) v).getText().toString();
			Intent intent4 = new Intent(this, GoodListActivity.class);
			intent4.putExtra("type", type);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches home data through WebApi.getHomeData inside a GetObjThread that uses the loading
	 * dialog; the parsed HomeDataModel arrives in onEnd.
	 */
	private void getData() {
		new GetObjThread<HomeDataModel>(this, new HomeDataModel(), getLoadingDialog()) {

			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException,
					JSONException, ReflectException {
				return WebApi.getInstance().getHomeData();
			}

			@Override
			public void onEnd(StdModel stdModel, HomeDataModel t) {
				// A null model changes nothing; a model with null goods is only stored in
				// AppContext, leaving the list, banner and countdown as they were.
				if (t != null) {
					((AppContext) AppContext.getInstance()).setHomeData(t);

					if (t.getGoods() != null) {
						// Clearing before addAll makes each fetch replace the rows instead of
						// appending; the adapter is reattached on every fetch.
						adapter.clear();
						adapter.addAll(t.getGoods());
						listview.setAdapter(adapter);

						((TextView) findViewById(R.id.tv_point)).setText(String.valueOf(t.getPoint()));

						// A new pager adapter per fetch, one ImageFragment page per ImgModel,
						// advancing every 3000 ms with cycling turned on.
						autoVp.setAdapter(new AutoScrollPagerAdapter(t.getImgs()));
						autoVp.setInterval(3000l);
						autoVp.setCycle(true);
						autoVp.startAutoScroll();
						// Keeps every page except the current one alive offscreen, e.g. 4 images
						// give a limit of 3.
						autoVp.setOffscreenPageLimit(t.getImgs().size() - 1);

						CirclePageIndicator ci = (CirclePageIndicator) findViewById(R.id.vp_circleindicator);

						// 计算图片比例
						float process = 0.390625F;

						ci.setViewPager(autoVp);

						float w = ((AppContext) AppContext.getInstance()).getScreenWdith();

						// Banner height follows screen width at a fixed ratio, e.g. a width of
						// 1080 gives 1080 × 0.390625 = 421.875, truncated to 421 by the cast.
						float h = w * process;

						autoVp.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));

						// The indicator spans the width at the banner's bottom edge, lifted by 5
						// dp converted to pixels for the device, e.g. 15 px at density 3.
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

						lp.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
								getResources().getDisplayMetrics()));
						ci.setLayoutParams(lp);

						// The TimerCount comes from getInstance and is stopped in onDestroy;
						// multiplying t.getDate() by 1000L keeps the product in long arithmetic.
						timeCount = TimerCount.getInstance();

						timeCount.start(t.getDate() * 1000L, new TimerCount.TimeObsiver() {

							@Override
							public void onTimeChanged(String time) {
								tv_time_count.setText(time);

								// Exchanging is enabled only while the countdown text exactly
								// equals the exchange_enable string resource; any other text
								// disables it.
								adapter.setExchangeEnable(time.equals(getResources()
										.getString(R.string.exchange_enable)));
							}
						});
					}
				}

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Still null if no fetch reached the countdown setup, e.g. the model or its goods were
		// null.
		if (timeCount != null) {
			timeCount.stop();
		}

		if (registed) {
			unregisterReceiver(updateReceiver);
		}
	}

	/**
	 * Non-static so it can use the activity's support FragmentManager; FragmentStatePagerAdapter
	 * builds each page's fragment on demand from the list.
	 */
	class AutoScrollPagerAdapter extends FragmentStatePagerAdapter {

		List<ImgModel> list;

		public AutoScrollPagerAdapter(List<ImgModel> list) {
			super(getSupportFragmentManager());
			this.list = list;
		}

		@Override
		public Fragment getItem(int arg0) {

			// The key must be "model", because ImageFragment.onInitData reads the image from that
			// argument.
			return ImageFragment.getInstace("model", list.get(arg0));
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

	}

	/**
	 * One banner page; its ImgModel travels in the fragment arguments, which are kept when the
	 * fragment is recreated.
	 */
	public static class ImageFragment extends Fragment {


		public static ImageFragment getInstace(String key, ImgModel imgModel) {
			ImageFragment frag = new ImageFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(key, imgModel);
			frag.setArguments(bundle);
			return frag;
		}

		WeakReference<MarketActivity> activity;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			img = new ImageView(getActivity());

			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			layout.addView(img);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// Must run after img is created, since it loads the image into img and attaches the
			// click listener to it.
			onInitData();
			return layout;
		}

		ImageView img;
		ImgModel imgModel;

		public void onInitData() {

			imgModel = (ImgModel) getArguments().getSerializable("model");
			ImageLoader.getInstance().displayImage(imgModel.getImgUrl(), img);

			setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null or empty link makes a tap do nothing.
					if (!TextUtils.isEmpty(imgModel.getLinkUrl())) {

						if (imgModel.getLinkUrl().contains("xfxagent://list?type=")) {
							Intent intent = new Intent(AppContext.getInstance(), GoodListActivity.class);
							intent.putExtra("type", imgModel.getLinkUrl().replace("xfxagent://list?type=", ""));
							// Started through the fragment, so the launch goes through its host
							// activity even though the intent was built with the application
							// context.
							startActivity(intent);
						} else {
							Intent intent = new Intent(AppContext.getInstance(), WebViewActivity.class);
							// A link that already has a query opens unchanged; otherwise
							// objType=1, the user id as objId and the encoded source label are
							// appended, and one-argument URLEncoder.encode uses the platform
							// default charset.
							if (imgModel.getLinkUrl().contains("?")) {
								intent.putExtra("load_url", imgModel.getLinkUrl());
							} else {
								String url = imgModel.getLinkUrl()
										+ String.format("?objType=1&objId=%s&Source=%s", UserSpManager
												.getInstance(getActivity()).getUserId(), URLEncoder.encode("经纪人APP"));
								intent.putExtra("load_url", url);
							}
							startActivity(intent);
						}

					}
				}
			});

		}

		/**
		 * Only usable after onCreateView has created img.
		 */
		public void setClickListener(View.OnClickListener click) {
			img.setOnClickListener(click);
		}
	}
}
