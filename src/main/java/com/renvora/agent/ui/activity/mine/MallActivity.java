/*
 * Home page of the points mall. onInitView inflates a header holding four category buttons, point
 * and countdown labels and an image carousel, and attaches it to the goods list. onInitData then
 * loads the index data in the background. When it returns, onEnd stores the model, fills the list
 * and labels, starts a TimerCount countdown and sets up the carousel. Clicks open a category goods
 * list, a changeable-goods screen or the reward web page, passing along the point total from the
 * stored model.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ImageFragmentAdapter;
import com.renvora.agent.adapter.MallGoodsListBaseAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MallIndexModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.utils.TimerCount;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.viewpager.AutoScrollViewPager;
import com.caldador.core.view.viewpager.CirclePageIndicator;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;

/**
 * 积分商城首页
 */
public class MallActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These views live in the inflated header rather than the activity layout, so onInitView looks
	 * them up through that header view.
	 */
	private LinearLayout btn_season_hot, btn_phone_recharge, btn_high_quality, btn_home_essential;
	private TextView tv_point, tv_goods_can, tv_goods_luck, tv_time;
	private ListView lv_goods;
	private AutoScrollViewPager autoScrollViewPager;
	private CirclePageIndicator pageIndicator;

	/**
	 * Obtained from TimerCount.getInstance in initData. MallGoodsListActivity calls the
	 * parameterless getInstance to read the countdown state.
	 */
	private TimerCount timeCount;
	
	private MallGoodsListBaseAdapter adapter;

	/**
	 * Last loaded index data. It is null until the fetch returns, and onClick checks for that.
	 */
	private MallIndexModel myMallIndexModel;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mall);
	}

	@Override
	protected void onInitView() {
		BaseCommonUtils.setFitsSystemWindows(topbar);
		topbar.setRightText("兑换记录");
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		View view = View.inflate(this, R.layout.layout_mall_goods_header, null);
		btn_season_hot = (LinearLayout) view.findViewById(R.id.btn_season_hot);
		btn_phone_recharge = (LinearLayout) view.findViewById(R.id.btn_phone_recharge);
		btn_high_quality = (LinearLayout) view.findViewById(R.id.btn_high_quality);
		btn_home_essential = (LinearLayout) view.findViewById(R.id.btn_home_essential);

		tv_point = (TextView) view.findViewById(R.id.tv_point);
		tv_goods_can = (TextView) view.findViewById(R.id.tv_goods_can);
		tv_goods_luck = (TextView) view.findViewById(R.id.tv_goods_luck);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.vp_auto);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
		// As a list header, these views scroll with the goods and take the first position ahead of
		// the adapter's rows.
		lv_goods.addHeaderView(view);
	}

	@Override
	protected void onInitData() {
		getIndexInfo();
		topbar.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextIntent = new Intent(MallActivity.this, ExchangeHistoryActivity.class);
				startActivity(nextIntent);
			}
		});
		btn_season_hot.setOnClickListener(this);
		btn_phone_recharge.setOnClickListener(this);
		btn_high_quality.setOnClickListener(this);
		btn_home_essential.setOnClickListener(this);
		tv_goods_can.setOnClickListener(this);
		tv_goods_luck.setOnClickListener(this);
	}

	@Override
	protected boolean useTransparentStatusBar() {
		return true;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		Intent nextIntent = new Intent();
		// Before the index has loaded there are no points to pass on; the next screens show none.
		String point = myMallIndexModel == null ? "" : "" + myMallIndexModel.getPoint();
		// The four category buttons send goodsType "1" to "4", which MallGoodsListActivity maps to
		// one fragment each. For example, btn_phone_recharge sends "2".
		switch(view.getId()){
			case R.id.btn_season_hot:
				nextIntent.setClass(MallActivity.this, MallGoodsListActivity.class);
				nextIntent.putExtra("goodsType","1");
				nextIntent.putExtra("point",point);
				startActivity(nextIntent);
				break;
			case R.id.btn_phone_recharge:
				nextIntent.setClass(MallActivity.this,MallGoodsListActivity.class);
				nextIntent.putExtra("goodsType","2");
				nextIntent.putExtra("point",point);
				startActivity(nextIntent);
				break;
			case R.id.btn_high_quality:
				nextIntent.setClass(MallActivity.this,MallGoodsListActivity.class);
				nextIntent.putExtra("goodsType","3");
				nextIntent.putExtra("point",point);
				startActivity(nextIntent);
				break;
			case R.id.btn_home_essential:
				nextIntent.setClass(MallActivity.this,MallGoodsListActivity.class);
				nextIntent.putExtra("goodsType","4");
				nextIntent.putExtra("point",point);
				startActivity(nextIntent);
				break;
			case R.id.tv_goods_can:
				nextIntent.setClass(this,GoodsChangeActivity.class);
				nextIntent.putExtra("point",point);
				startActivity(nextIntent);
				break;
			// The reward screen gets no extras, so its sweepstake flag falls back to false and
			// back always closes it.
			case R.id.tv_goods_luck:
				nextIntent.setClass(this,MallRewardActivity.class);
				startActivity(nextIntent);
				break;
		}
	}

	/**
	 * 获取积分商城信息;
	 */
	private void getIndexInfo() {
		// The loading dialog is handed to the thread. "1" and the signed-in user's id are the
		// request arguments.
		new GetObjThreadExtension<MallIndexModel>(this, new MallIndexModel(), getLoadingDialog("正在加载中...")) {

			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().getIndexInfo("1", XFXApplication.getInstance().getUserModel().getUserId());
			}

			@Override
			public void onEnd(StdModel model, boolean isSuccess, MallIndexModel mallIndexModel) {
				// Only the model's presence is checked, not isSuccess. Without a model the header
				// stays empty and no timer or carousel starts.
				if (mallIndexModel == null)
					return;

				myMallIndexModel = mallIndexModel;
				initData(mallIndexModel);
				initImgPager(mallIndexModel);
			}
		}.start();
	}

	/**
	 * 拿到数据后填充界面;
	 */
	private void initData(MallIndexModel myMallIndexModel) {
		if (myMallIndexModel.getGoods() != null) {
			adapter = new MallGoodsListBaseAdapter(this, myMallIndexModel.getGoods(), myMallIndexModel.getPoint());
			lv_goods.setAdapter(adapter);
		}

		// A dated countdown is set up only when neither bound is "0". The server values are
		// seconds, so multiplying by 1000 gives the milliseconds Date expects: "1500000000"
		// becomes 1500000000000. Otherwise the parameterless getInstance is used.
		if (!myMallIndexModel.getBeginDT().equals("0") && !myMallIndexModel.getEndDT().equals("0")) {
			timeCount = TimerCount.getInstance(new Date(Long.parseLong(myMallIndexModel.getBeginDT()) * 1000), new Date(Long.parseLong(myMallIndexModel.getEndDT()) * 1000));
		}else{
			timeCount = TimerCount.getInstance();
		}
		// getDate is likewise seconds scaled to milliseconds and is passed as the start value.
		// Each tick writes the observer's text into tv_time.
		timeCount.start(Long.parseLong(myMallIndexModel.getDate()) * 1000, new TimerCount.TimeObsiver() {
			@Override
			public void onTimeChanged(String leftTime) {
				tv_time.setText(leftTime);

				// When the countdown text equals the exchange_enable string, the adapter is
				// switched to allow exchange and redrawn. The adapter is only created when the
				// index had goods, hence the null check.
				if (adapter != null && leftTime.equals(getResources().getString(R.string.exchange_enable))) {
					adapter.setExchangeAble(true);
					adapter.notifyDataSetChanged();
				}
			}
		});

		tv_point.setText("" + myMallIndexModel.getPoint());
	}

	/**
	 * getCount and getImageUrl both index the model's image list, so the pages follow the list's
	 * order and size.
	 */
	private void initImgPager(final MallIndexModel myMallIndexModel) {
		autoScrollViewPager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return myMallIndexModel.getImgs().size();
			}

			@Override
			public String getImageUrl(int position) {
				return myMallIndexModel.getImgs().get(position).getImgUrl();
			}

			@Override
			public void onImageClick(int position) {

			}
		});
		// Pages advance every 3000 ms and wrap from the last back to the first because cycling is
		// on. The indicator is bound after the adapter is set.
		autoScrollViewPager.setInterval(3000);
		autoScrollViewPager.setCycle(true);
		autoScrollViewPager.startAutoScroll();
		pageIndicator.setViewPager(autoScrollViewPager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
