/*
 * Shows the current user's point records as a list, with two tabs that switch between income and
 * spending. The chosen tab sets `type` to 1 or -1. Each of the three fetch paths (full refresh,
 * load-more and silent refresh) passes `type` and a page index to WebApi.getMinePoint on a
 * GetListThread. Only the full refresh reads the balance from UserSpManager into str_points. The
 * other two paths just redisplay that field. Rows are filled through a ViewHolder stored in each
 * recycled view's tag.
 */
package com.renvora.agent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.PointsBean;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.webapi.WebApi;
import com.renvora.agent.ui.PointsActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.pullrefresh.PullToRefreshBase;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.PagerSlidingTabStrip;
import com.caldador.mobile.util.LogUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class MinePointFragment extends BaseListFragment<PointsBean> {

	private String TAG = "MinePointFragment";
	/**
	 * Balance text shown in tv_jf_points. It is written only by the full refresh's onEnd, which
	 * turns an empty value into "0"; the other fetch paths re-show whatever it holds.
	 */
	private String str_points;

	/**
	 * Starts at 1 so the first request matches tab position 0, which onPageSelected also maps to
	 * 1.
	 */
	private int type = 1;
	public static final String ARG_TYPE = "type"; // 类型 1是收入 -1是支出

	private TextView tv_jf_points;

	@Override
	public void initViews() {
		super.initViews();
		tv_jf_points = (TextView) findViewByIdExist(R.id.tv_jf_points);
		LogUtils.debug(TAG, "MinePointFragment initViews");
	}

	/**
	 * Opens PointsActivity from the caller, with no extras on the intent.
	 */
	public static void toHere(Activity activity) {
		Intent intent = new Intent(activity, PointsActivity.class);
		activity.startActivity(intent);
	}
	

	/**
	 * Changes the filter and at once starts a silent refresh, which, unlike
	 * toGetRefreshDataFromNet, does not switch to the page-loading view.
	 */
	public void setType(int type) {
		this.type = type;
		toGetRefreshSlientDataFromNet();
	}

	@Override
	public void afterViews() {
		super.afterViews();
		ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// The first load is started before the tab strip is set up; the request runs on its own
		// thread, so its result arrives later.
		toGetRefreshDataFromNet();

		PagerSlidingTabStrip vp_indicator = (PagerSlidingTabStrip) findViewById(R.id.vp_indicator);
		vp_indicator.setAllCaps(false);
		vp_indicator.setTextColor(getResources().getColor(R.color.gray_dark));
		vp_indicator.setTextSize(14);
		vp_indicator.setTabTextColorSel(getResources().getColor(R.color.main_color));
		// Tab order fixes the type mapping below: position 0 gives type 1 and position 1 gives
		// type -1.
		String[] tabs = {"积分收入", "积分支出"};
		vp_indicator.setUserInnerViewPager(tabs);
		vp_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Any other position leaves type unchanged and starts no request.
				switch (position) {
				case 0:
					type = 1;
					toGetRefreshSlientDataFromNet();
					break;
				case 1:
					type = -1;
					toGetRefreshSlientDataFromNet();
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_point_list;
	}

	private int getItemViewRes() {
		return R.layout.item_mine_point;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// If getItem returns null, the row is still inflated or recycled but not refilled, so a
		// reused view keeps its old text.
		final PointsBean model = getItem(position);

		if (convertView == null) {
			// Inflated with a null parent, so the item layout's root layout params are not applied
			// from a parent.
			convertView = LayoutInflater.from(getAppContext()).inflate(
					getItemViewRes(), null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (null != model) {
			updateScoresViewHolder(viewHolder, model);
		}

		return convertView;
	}

	@Override
	public void toGetRefreshDataFromNet() {
		new GetListThread<PointsBean>(getActivity(), new PointsBean()) {

			@Override
			public void onStart() {
				toShowPageLoading();
				// Error toasts are turned off before the background call runs.
				showErrorToast = false;
			}

			@Override
			public void onEnd(StdModel stdModel, List<PointsBean> data) {
				setListDataRefreshListView(data);
				onSuccessRefresh();
				// The balance comes from the stored user data, not from the list response.
				str_points = UserSpManager.getInstance(getActivity())
						.getpoint();
				if (TextUtils.isEmpty(str_points)) {
					str_points = "0";
				}
				tv_jf_points.setText(str_points);
			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				// page.index comes from the base list fragment's paging state.
				return WebApi.getInstance().getMinePoint(page.index, type);
			}

			@Override
			protected boolean onError(String errorMsg, int errorType) {
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	public void toGetMoreDataFromNet() {
		new GetListThread<PointsBean>(getActivity(), new PointsBean()) {

			@Override
			public void onEnd(StdModel stdModel, List<PointsBean> data) {
				setListDataLoad(data);
				onSuccessLoadMore();
				tv_jf_points.setText(str_points);

			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				showErrorToast = false;
				return WebApi.getInstance().getMinePoint(page.index, type);
			}
			
			@Override
			protected boolean onError(String errorMsg, int errorType) {
				// Steps page.index back by one on failure, so a failed page 3 leaves the index at
				// 2 for the next attempt.
				page.index--;
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		new GetListThread<PointsBean>(getActivity(), new PointsBean()) {

			@Override
			public void onEnd(StdModel stdModel, List<PointsBean> data) {
				setListDataRefreshListView(data);
				onSuccessRefresh();
				tv_jf_points.setText(str_points);

			}

			@Override
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException, ReflectException {
				showErrorToast = false;
				// This path passes pageIndex rather than page.index, together with the current
				// type.
				return WebApi.getInstance().getMinePoint(pageIndex, type);
			}
			
			@Override
			protected boolean onError(String errorMsg, int errorType) {
				onFailedLoadMore();
				return super.onError(errorMsg, errorType);
			}

		}.start();
	}

	/**
	 * Fills one row: date, time, points, and getType() in the source field, which is also forced
	 * visible.
	 */
	private void updateScoresViewHolder(ViewHolder viewHolder, PointsBean model) {

		viewHolder.tv_point_date.setText(model.getDate());
		viewHolder.tv_point_time.setText(model.getTime());
		viewHolder.tv_point_score.setText(model.getPoint());
		viewHolder.tv_point_source.setText(model.getType());
		viewHolder.tv_point_source.setVisibility(View.VISIBLE);

	}

	class ViewHolder {
		TextView tv_point_date;
		TextView tv_point_time;
		TextView tv_point_score;
		TextView tv_point_source;

		public ViewHolder(View v) {
			tv_point_date = (TextView) v.findViewById(R.id.tv_point_date);
			tv_point_time = (TextView) v.findViewById(R.id.tv_point_time);
			// The source field is bound to R.id.tv_sc, not to an id that matches its name.
			tv_point_source = (TextView) v.findViewById(R.id.tv_sc);
			tv_point_score = (TextView) v.findViewById(R.id.tv_point_score);
		}

	}

	/**
	 * Formats the stored user id and pageNum into the record endpoint. For example, user id "42"
	 * with pageNum 2 ends in "userId=42&pageIndex=2".
	 */
	@Override
	protected String getLoadDataUrl(int pageNum) {
		String url = String
			.format("http://app.agent-api.example:8522/BMNative/GetPointRecord?userId=%s&pageIndex=%s",
					UserSpManager.getInstance(getActivity()).getUserId(),
					pageNum);
		LogUtils.debug(TAG, "积分URL:" + url);
		return url;
	}
}
