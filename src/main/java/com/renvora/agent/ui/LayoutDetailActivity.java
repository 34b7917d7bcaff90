/*
 * Shows a swipeable set of floor-plan images from the list bean passed in the Intent, above a
 * panel with the selected item's area, room name and description. toHere packs the list, start
 * index and house id as extras, initExtras caches them, and the getters read them back through
 * getCache. afterViews builds one page per item, wires the indicator, opens the start page and
 * fetches descriptions by house id. The panel slides by changing its bottom margin between
 * bottomEdge and topEdge: a drag moves it directly, and on release ScrollTask animates it to one
 * end and records isDescVisible.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvora.agent.R;
import com.renvora.agent.adapter.LayoutImgsViewPageAdapter;
import com.renvora.agent.bean.HouseLayoutBean;
import com.renvora.agent.bean.HouseLayoutListBean;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.core.view.viewpager.CirclePageIndicator;
import com.caldador.core.view.photoview.PhotoViewAttacher;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutDetailActivity extends BaseTabActivity {
	private CirclePageIndicator cpiIndicator;
	private ViewPager vpLayoutImages;
	/**
	 * Page views in item order; an index here is the same index in mAttachers and in the bean's
	 * items.
	 */
	private List<View> lists = new ArrayList<View>();
	/**
	 * One slot per page, pre-filled with null so the load callback can set its own index in
	 * whatever order images finish.
	 */
	private List<PhotoViewAttacher> mAttachers = new ArrayList<PhotoViewAttacher>();
	private TextView tvRoomName,tvArea,tvDesc;
	private LinearLayout llIntroduce;
	private LayoutImgsViewPageAdapter mAdapter;
	private VelocityTracker mVelocityTracker;
	private final String TAG = LogUtils.getTag(LayoutDetailActivity.class);
	/**
	 * Upper limit of the panel's bottom margin, set to 0 in the constructor; every margin the code
	 * applies is clamped into [bottomEdge, topEdge].
	 */
	private int topEdge;
	/**
	 * Written only by ScrollTask when an animation ends; it picks the drag base and which release
	 * rule applies.
	 */
	private boolean isDescVisible = false;
	private float yDown;
	private float yMove;
	private float yUp;
	/**
	 * The panel's bottom margin as first read from the layout, used as the lower limit.
	 */
	private int bottomEdge;
	/**
	 * The panel's own layout params, changed in place and reapplied with setLayoutParams after
	 * each change.
	 */
	private FrameLayout.LayoutParams bottomDesc;
	/**
	 * Pixels per second, compared with the absolute value from getScrollVelocity.
	 */
	private final int SNAP_VELOCITY = 70;

	private void debug(String msg) {
		Log.e(TAG, msg);
	}

	public LayoutDetailActivity() {
		topEdge = 0;
	}

	public static void toHere(Activity cActivity,
			HouseLayoutListBean mLayoutListBean, Integer showId, Integer houseId) {
		Intent mIntent = new Intent(cActivity, LayoutDetailActivity.class);
		mIntent.putExtra("layoutlist", mLayoutListBean);
		mIntent.putExtra("showId", showId);
		mIntent.putExtra("houseId", houseId);
		cActivity.startActivity(mIntent);
	}

	@Override
	protected void initExtras() {
		// These keys match the extras written by toHere and read back by the getters.
		setExtrasCache("layoutlist");
		setExtrasCache("showId");
		setExtrasCache("houseId");
		super.initExtras();
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_layout_detail;
	}

	public HouseLayoutListBean getHouseLayoutListBean() {
		return (HouseLayoutListBean) getCache("layoutlist");
	}

	public Integer getShowItemId() {
		Integer showId = (Integer) getCache("showId");
		// An index past the end falls back to the first page, e.g. showId 5 with 3 items gives 0.
		if (showId >= getHouseLayoutListBean().getItems().size()) {
			showId = 0;
		}
		return showId;
	}

	public Integer getHouseId() {

		return (Integer) getCache("houseId");
	}

	@Override
	protected void onClickLeft(View view) {
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		cpiIndicator = (CirclePageIndicator) findViewByIdExist(R.id.cpiIndicator);
		vpLayoutImages = (ViewPager) findViewByIdExist(R.id.vp_layoutdetail_imgs);
		tvRoomName = (TextView) findViewByIdExist(R.id.tv_layoutdetail_roomname);
		tvArea = (TextView) findViewByIdExist(R.id.tv_layoutdetail_layoutarea);
		llIntroduce = (LinearLayout) findViewByIdExist(R.id.ll_layoutdetail_introduce);
		tvDesc = (TextView) findViewByIdExist(R.id.tv_layoutdetail_layoutdesc);
	}

	@Override
	protected void afterViews() {
		super.afterViews();
		setTitle("户型详情");
		setTitleBarRightShow(false);
		
		// The cast needs the panel's parent to be a FrameLayout; the margin read here becomes
		// bottomEdge.
		bottomDesc = (FrameLayout.LayoutParams) llIntroduce
				.getLayoutParams();
		bottomEdge = bottomDesc.bottomMargin;


		for (int i = 0; i < getHouseLayoutListBean().getItems().size(); i++) {
			View mView = getLayoutInflater().inflate(
					R.layout.item_layout_image, null);
			ImageView ivLayout = (ImageView) mView
					.findViewById(R.id.iv_item_layout_img);
			// Final copy so the load callback stores its attacher in this page's slot.
			final int index = i;
			mAttachers.add(null);

			ImageUtils.displayImage(getHouseLayoutListBean().getItems().get(i)
					.getLayoutImg(), ivLayout, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// An attacher exists only for an image that finished loading, and it is stored
					// at its page's position when that load completes.
					PhotoViewAttacher mAttacher = new PhotoViewAttacher(
							(ImageView) view);
					mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
					mAttachers.set(index, mAttacher);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			lists.add(mView);
		}

		mAdapter = new LayoutImgsViewPageAdapter(lists);
		vpLayoutImages.setAdapter(mAdapter);
		cpiIndicator.setViewPager(vpLayoutImages);
		cpiIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int postion) {
						// A neighbour whose image has not loaded yet has no attacher and is skipped.
						try {
							if (postion > 0 && mAttachers.get(postion - 1) != null) {
								mAttachers.get(postion - 1).update();
							}
							if (postion < lists.size() - 1 && mAttachers.get(postion + 1) != null) {
								mAttachers.get(postion + 1).update();
							}
						} catch (Exception e) {

						}
						// The panel text follows the selected item, and an empty or null
						// description shows the fixed placeholder text instead.
						tvArea.setText(getHouseLayoutListBean().getItems()
								.get(postion).getLayoutArea());
						tvRoomName.setText(getHouseLayoutListBean().getItems()
								.get(postion).getLayoutRoomName());
						if (!TextUtils.isEmpty(getHouseLayoutListBean().getItems()
								.get(postion).getLayoutDesc())) {
							tvDesc.setText(getHouseLayoutListBean().getItems()
									.get(postion).getLayoutDesc());
						}else {
							tvDesc.setText("目前无介绍。。。");
						}
						
						
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// Set directly because opening at page 0, which is already current, fires no page-change
		// callback; the description is filled in when the network reply arrives.
		tvArea.setText(getHouseLayoutListBean().getItems()
				.get(getShowItemId()).getLayoutArea());
		tvRoomName.setText(getHouseLayoutListBean().getItems()
				.get(getShowItemId()).getLayoutRoomName());
		vpLayoutImages.setCurrentItem(getShowItemId());
		
		getDescDataFromNet();
		llIntroduce.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event feeds the tracker, which is created lazily here and recycled on
				// ACTION_UP.
				createVelocityTracker(event);
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					yDown = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					yUp = event.getRawY();
					/**
					 * 手指放开屏幕后就进入此分支
					 */
					if (yUp - yDown < 0 && !isDescVisible) {
						// An upward release on a hidden panel opens it if shouldScrollToShowDesc
						// holds, otherwise slides it back; e.g. with a 400 px panel the threshold
						// is 100, so a 150 px lift gives -150 < -100 and opens it.
						if (shouldScrollToShowDesc()) {
							scrollToShowDesc();
						} else {
							scrollToHideDesc();
						}
					}
					// Mirror case: a downward release on a visible panel closes it unless the move
					// was too short and too slow.
					if (yUp - yDown > 0 && isDescVisible) {
						if (shouldScrollToHideDesc()) {
							scrollToHideDesc();
						} else {
							scrollToShowDesc();
						}
					}
					// Released at the end of each gesture; the next ACTION_DOWN obtains a new
					// tracker.
					recycleVelocityTracker();
					break;
				case MotionEvent.ACTION_MOVE:
					yMove = event.getRawY();
					// The margin is the resting margin of the current state minus the finger
					// travel, e.g. hidden with bottomEdge -300 and the finger 120 px up gives
					// distanceY -120 and margin -180.
					int distanceY = (int) (yMove - yDown);
					if (isDescVisible) {
						bottomDesc.bottomMargin = -distanceY;
					} else {
						bottomDesc.bottomMargin = bottomEdge - distanceY;
					}
					// Clamping keeps a drag past either end at that end.
					if (bottomDesc.bottomMargin > topEdge) {
						bottomDesc.bottomMargin = topEdge;
					} else if (bottomDesc.bottomMargin < bottomEdge) {
						bottomDesc.bottomMargin = bottomEdge;
					}
					debug("distanceY " + distanceY + " move:" + yMove
							+ "  layoutMove.bottomMargin"
							+ bottomDesc.bottomMargin + "  bottomEdge "
							+ bottomEdge);
					llIntroduce.setLayoutParams(bottomDesc);
					break;
				default:
					break;
				}
				// Consuming every event keeps the MOVE and UP events coming to this panel.
				return true;
			}

		});
	}

	private void getDescDataFromNet() {
		debug(String.format(
				"http://app.agent.example:8522/BMNative/GetLayoutDetialByBlockId?blockId=%s",
				getHouseId()));
		// The reply is read as a JSON array whose i-th object's "remark" becomes the i-th item's
		// description, matched by position.
		HttpUtils.get(
				String.format(
						"http://app.agent.example:8522/BMNative/GetLayoutDetialByBlockId?blockId=%s",
						getHouseId()),
				new TextHttpResponseHandler() {
						
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							JSONArray jsonArray = new JSONArray(responseString);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								getHouseLayoutListBean().getItems().get(i).setLayoutDesc(jsonObject.getString("remark"));
							}
							// Re-shows the current page's description, since onPageSelected runs
							// only on later page changes.
							if (!TextUtils.isEmpty(getHouseLayoutListBean().getItems().get(vpLayoutImages.getCurrentItem()).getLayoutDesc())){
								tvDesc.setText(getHouseLayoutListBean().getItems()
										.get(vpLayoutImages.getCurrentItem()).getLayoutDesc());
							}else
							{
								tvDesc.setText("目前无介绍。。。");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
	
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	
	}
	

	protected void scrollToShowDesc() {
		// A positive step moves the margin up toward topEdge, opening the panel.
		new ScrollTask().execute(20);
	}

	protected void scrollToHideDesc() {
		// A negative step moves the margin down toward bottomEdge, closing it.
		new ScrollTask().execute(-20);
	}

	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 判断是否应该滚动将介绍栏显示出来。
	 **/
	private boolean shouldScrollToShowDesc() {
		return yUp - yDown < -(bottomDesc.height / 4)
				|| getScrollVelocity() > SNAP_VELOCITY;// 如果手指上滑距离超过介绍栏高度的四分之一，或者手指移动速度大于SNAP_VELOCITY，
														// 就认为应该将介绍栏显示出来。
	}

	/**
	 * 判断是否应该滚动将介绍栏隐藏起来。
	 */
	protected boolean shouldScrollToHideDesc() {
		return yUp - yDown > bottomDesc.height / 4
				|| getScrollVelocity() > SNAP_VELOCITY;// 如果手指下滑距离超过介绍栏高度的四分之一，或者手指移动速度大于SNAP_VELOCITY，
														// 就认为应该将介绍栏隐藏起来。
	}

	/**
	 * 获取手指在介绍栏上的移动速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// Units of 1000 give pixels per second; the absolute value lets one threshold serve both
		// directions, and this runs only on ACTION_UP before the tracker is recycled.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getYVelocity();
		return Math.abs(velocity);
	}

	/**
	 * 回收VelocityTracker。
	 */
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		// Cleared so createVelocityTracker obtains a fresh tracker next time.
		mVelocityTracker = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Steps the margin on a worker thread and passes each value to onProgressUpdate, which applies
	 * it on the UI thread; onPostExecute applies the final clamped value.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			int bottomMargin = bottomDesc.bottomMargin;
			// 根据传入的速度来滚动界面，当滚动到达上边界或下边界时，跳出循环。
			while (true) {
				// From -300 with step 20, the values -280 through 0 are published (15 steps, about
				// 300 ms of sleeps); the next step, 20, exceeds topEdge, so it is clamped to 0 and
				// the loop ends.
				bottomMargin = bottomMargin + speed[0];
				if (bottomMargin > topEdge) {
					bottomMargin = topEdge;
					break;
				}
				if (bottomMargin < bottomEdge) {
					bottomMargin = bottomEdge;
					break;
				}
				publishProgress(bottomMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			// Visibility follows the direction of the step, not where the margin started.
			if (speed[0] > 0) {

				isDescVisible = true;
			} else {
				isDescVisible = false;
			}
			return bottomMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... bottomMargin) {

			bottomDesc.bottomMargin = bottomMargin[0];
			llIntroduce.setLayoutParams(bottomDesc);
		}

		@Override
		protected void onPostExecute(Integer bottomMargin) {
			bottomDesc.bottomMargin = bottomMargin;
			llIntroduce.setLayoutParams(bottomDesc);
		}

	}
}
