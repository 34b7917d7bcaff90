/*
 * Shows a four-page swipeable introduction with a dot indicator, then leads into MainActivity.
 * onCreate inflates the pages and binds them to the pager and the indicator. It also stores the
 * current app version code through SysSpManager.setFirstStart. Only the last page's button leaves
 * the guide: it starts MainActivity and finishes this activity.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.manager.SysSpManager;
import com.caldador.core.view.viewpager.CirclePageIndicator;
import com.caldador.mobile.util.AndroidUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {

	/**
	 * 显示第一次引导界面
	 */
	public static void toHere(Activity cActivity) {
		Intent mIntent = new Intent(cActivity, GuideActivity.class);
		cActivity.startActivity(mIntent);
	}

	private ViewPager vpGuide;
	private CirclePageIndicator cpiIndicator;
	/**
	 * Pages are inflated once and then reused. The adapter attaches and detaches these same
	 * instances.
	 */
	private ArrayList<View> guideItems;
	private GuidePageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);
		vpGuide = (ViewPager) findViewById(R.id.vp_guide_Pager);
		cpiIndicator = (CirclePageIndicator) findViewById(R.id.cpiIndicator);
		initViewGuideItem();
		mAdapter = new GuidePageAdapter();
		vpGuide.setAdapter(this.mAdapter);
		cpiIndicator.setViewPager(vpGuide);
		// Written as soon as the guide opens, so this version is recorded even if the user leaves
		// before the last page.
		SysSpManager.getInstance(getApplicationContext()).setFirstStart(
				String.valueOf(AndroidUtils
						.getCurrentAppVersionCode(GuideActivity.this)));
		Log.d("TAG", "first:"
				+ SysSpManager.getInstance(getApplicationContext())
						.getFirstStart());
	}

	private void initViewGuideItem() {
		guideItems = new ArrayList<View>();
		View guide_1 = getLayoutInflater().inflate(R.layout.guide_item_1, null);
		guideItems.add(guide_1);
		View guide_2 = getLayoutInflater().inflate(R.layout.guide_item_2, null);
		guideItems.add(guide_2);
		View guide_3 = getLayoutInflater().inflate(R.layout.guide_item_3, null);
		guideItems.add(guide_3);
		View guide_4 = getLayoutInflater().inflate(R.layout.guide_item_4, null);
		// Only the fourth page has an exit button; the first three can only be swiped.
		guide_4.findViewById(R.id.btnExperience).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goHome();
					}

				});
		guideItems.add(guide_4);
	}

	private void goHome() {
		Intent intent = null;
		intent = new Intent(GuideActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from MainActivity does not
		// return here.
		this.finish();
	}

	/**
	 * Each cached page is added to the pager in instantiateItem and removed in destroyItem. A View
	 * can have only one parent, so the removal is needed before the pager can add the same view
	 * again.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return GuideActivity.this.guideItems.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = GuideActivity.this.guideItems
					.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key, so plain equality identifies the
			// page.
			return view.equals(object);
		}
	}
}
