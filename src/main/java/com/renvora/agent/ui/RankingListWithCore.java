/*
 * Shows three ranking fragments in a ViewPager, with three header TextViews acting as tabs and a
 * cursor one third of the screen wide. A header click or a swipe selects a page. onPageSelected
 * then marks the matching header as selected and asks getOffset where the cursor should move.
 * getOffset keeps the cursor's last end point in offset and the last page in last_select, so each
 * slide starts where the previous one ended.
 */
package com.renvora.agent.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.FragmentViewPagerAdapter;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.fragment.RankingListRecommendFragment;
import com.renvora.agent.fragment.RankingListTurnoverFragment;
import com.renvora.agent.fragment.RankingListVisitFragment;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingListWithCore extends BaseTabActivity  implements View.OnClickListener  ,ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List<Fragment> fragments;
	private List<String> strings;
	private FragmentViewPagerAdapter fragmentAdapter;
	/**推荐*/
	private TextView tvRecommendedRank;
	/**成交*/
	private TextView tvTurnoverRank;
	/**带看*/
	private TextView tvVisitingRank;
	private List<TextView> list_text;
	private String TAG = "RankingListWithCore";
	private ImageView cursor;
	private Animation animation ;
	private  int width = 0;
	private  int offset=0;
	private int last_select = -1;

	@Override
	protected void initViews() {
		super.initViews();
		fragments = new ArrayList<Fragment>();
		strings = new ArrayList<String>();
		initListFragments();
		fragmentAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments,strings);
		viewPager = (ViewPager) findViewByIdExist(R.id.viewPager);
		viewPager.setAdapter(fragmentAdapter);
		initTextView();
		// Set before the listener is attached, so onPageSelected does not run for page 0 and
		// last_select stays -1.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		initImageView();
	}

	private void initTextView() {
		tvRecommendedRank = (TextView)findViewByIdExist(R.id.tv_RecommendedRank);
		tvTurnoverRank = (TextView)findViewByIdExist(R.id.tv_TurnoverRank);
		tvVisitingRank = (TextView)findViewByIdExist(R.id.tv_VisitingRank);
		tvRecommendedRank.setOnClickListener(this);
		tvTurnoverRank.setOnClickListener(this);
		tvVisitingRank.setOnClickListener(this);
		list_text = new ArrayList<TextView>();
		// Order here is not used for paging; setSelector matches the headers by identity.
		list_text.add(tvRecommendedRank);
		list_text.add(tvTurnoverRank);
		list_text.add(tvVisitingRank);
		cursor = (ImageView) findViewByIdExist(R.id.ph_cursor);
	}

	/**
	 * Page order is recommend, visit, turnover; onClick and onPageSelected map indices 0, 1 and 2
	 * in this same order.
	 */
	private void initListFragments() {
		fragments.add(new RankingListRecommendFragment());
		fragments.add(new  RankingListVisitFragment());
		fragments.add(new RankingListTurnoverFragment());
		strings.add("推荐");
		strings.add("带看");
		strings.add("成交");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_RecommendedRank: {
			setSelector(tvRecommendedRank);
			// The header is selected right away; when the page really changes, onPageSelected
			// selects it again and moves the cursor.
			viewPager.setCurrentItem(0);
		}
			break;
		case R.id.tv_VisitingRank: {
			setSelector(tvVisitingRank);
			viewPager.setCurrentItem(1);
		}
			break;
		case R.id.tv_TurnoverRank: {
			setSelector(tvTurnoverRank);
			viewPager.setCurrentItem(2);
		}
			break;
		default:
			break;
		}
	}

	private void setSelector(final TextView tv) {
		this.runOnUiThreadSafety(new Runnable() {

			@Override
			public void run() {
				for(TextView t:list_text){
					if(t==tv){
						tv.setSelected(true);
					}else{
						t.setSelected(false);
					}
				}
			}
		});
	}
	/** 
     * 初始化ImageView 
     */  
   private void initImageView() {  
        ViewGroup.LayoutParams params = cursor.getLayoutParams();  
        // Integer division: a 1080-px screen gives a 360-px cursor.
        params.width = AppContext.mScreenWidth/3;  
        width = params.width;  
        cursor.setLayoutParams(params);  
    }  
   
   private void imageViewStartAnimation(final int start ,final int end) {
	   this.runOnUiThread(new Runnable() {
		   
		   @Override
		   public void run() {
			   animation = new TranslateAnimation(start, end, 0, 0); 
			   animation.setFillAfter(true);// True:图片停在动画结束位置  
			   animation.setDuration(300); 
			   cursor.startAnimation(animation);
		   }
	   });
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		LogUtils.debug(TAG , "viewpage onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		LogUtils.debug(TAG , "viewPage onPageScrolled");
	}

	@Override
	public void onPageSelected(int select) {
		LogUtils.debug(TAG, "viewPage onPageSelected");
		// Any index other than 0 or 1 maps to the turnover header.
		setSelector(select==0?tvRecommendedRank:(select==1?tvVisitingRank:tvTurnoverRank));
		int[] offend = getOffset(select);
		if(offend!=null){
			imageViewStartAnimation(offend[0],offend[1]);
		}
	}
	/**
	 * Returns null when the page equals last_select, so no animation runs for it. Otherwise it
	 * returns {previous end, width*selected} and stores the new end: with width 360, going from
	 * page 0 to 2 gives {0, 720}, and then going to 1 gives {720, 360}.
	 */
	private int[] getOffset(int selected) {
		LogUtils.debug(TAG, "selected:"+selected+"_last_select:"+last_select);
		if(selected==last_select){
			return null;
		}
		int[] result = {offset,width*selected};
		offset = result[1];
		last_select = selected;
		LogUtils.debug(TAG, "start:"+result[0]+"——end:"+result[1]);
		return result;
	}
	

}
