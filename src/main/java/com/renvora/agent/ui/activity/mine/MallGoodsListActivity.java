/*
 * Shows one category of mall goods. The "goodsType" extra picks both the top bar title and which
 * fragment is added to the container, and the "point" extra is shown as the user's points. The
 * countdown label does not run a timer of its own. It reads the TimerCount instance once and shows
 * either the ended message or the exchange-enabled string.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.fragment.HighQualityFragment;
import com.renvora.agent.ui.fragment.HomeEssentialFragment;
import com.renvora.agent.ui.fragment.PhoneRechargeFragment;
import com.renvora.agent.ui.fragment.SeasonHotFragment;
import com.renvora.agent.utils.StringUtil;
import com.renvora.agent.utils.TimerCount;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.core.BaseFragment;

public class MallGoodsListActivity extends BaseActivity {

	private FrameLayout fl_container;
	private TextView tv_history, tv_point, tv_time;

	/**
	 * onInitData begins a single transaction, and it is committed by whichever goodsType branch
	 * matches.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	private String goodsType;
	private String point;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mall_goods_list);
	}

	@Override
	protected void onInitView() {
		fl_container = (FrameLayout) findViewById(R.id.fl_container);
		tv_point = (TextView) findViewById(R.id.tv_point);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Opens the exchange history, the same screen MallActivity's top bar link opens.
		tv_history = (TextView) findViewById(R.id.tv_history);
		tv_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextIntent = new Intent(MallGoodsListActivity.this, ExchangeHistoryActivity.class);
				startActivity(nextIntent);
			}
		});

	}

	@Override
	protected void onInitData() {
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		goodsType = getIntent().getStringExtra("goodsType");
		point = getIntent().getStringExtra("point");
		tv_point.setText(StringUtil.parseEmpty(point));

		// The label is set once from the current countdown text and does not update while this
		// screen is open.
		if (TimerCount.getInstance().caculateTime().equals("活动已经结束")) {
			tv_time.setText("活动已经结束");
		} else {
			tv_time.setText(XFXApplication.getInstance().getString(R.string.exchange_enable));
		}

		// Values "1" to "4" match the codes MallActivity sends. Any other value adds no fragment
		// and commits nothing, leaving the container empty.
		if (goodsType.equals("1")) {
			topbar.setTitle("当季热款");
			fragmentTransaction.add(R.id.fl_container, (Fragment) BaseFragment.newInstance(SeasonHotFragment.class, null));
			fragmentTransaction.commit();
		}

		if (goodsType.equals("2")) {
			topbar.setTitle("手机充值");
			fragmentTransaction.add(R.id.fl_container, (Fragment) BaseFragment.newInstance(PhoneRechargeFragment.class, null));
			fragmentTransaction.commit();
		}

		if (goodsType.equals("3")) {
			topbar.setTitle("品质大牌");
			fragmentTransaction.add(R.id.fl_container, (Fragment) BaseFragment.newInstance(HighQualityFragment.class, null));
			fragmentTransaction.commit();
		}

		if (goodsType.equals("4")) {
			topbar.setTitle("居家必备");
			fragmentTransaction.add(R.id.fl_container, (Fragment) BaseFragment.newInstance(HomeEssentialFragment.class, null));
			fragmentTransaction.commit();
		}
	}

}
