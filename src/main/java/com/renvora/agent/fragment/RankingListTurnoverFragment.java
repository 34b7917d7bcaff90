/*
 * Shows the turnover ranking as one unpaged list. It has the same flow as the recommendation
 * ranking: afterViews first sets the 30-day header and shows any cached response for the refresh
 * URL. The two refresh paths then fetch that URL and replace the list with response.getItems().
 * Load-more ends at once because the URL has no page parameter. The differences are the layout,
 * the "个成交" unit, the type value in the URL, and photo URLs that are passed on without trimming.
 */
package com.renvora.agent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.BMRankBean;
import com.renvora.agent.bean.BMRankListBean;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.core.view.CircleImageView;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;

import org.apache.http.Header;

//成交排行榜
public class RankingListTurnoverFragment extends BaseListFragment<BMRankBean> {

	private String TAG = "RankingListTurnoverFragment";
	/**
	 * Filled only from the request cache in afterViews; network responses bypass this field.
	 */
	private BMRankListBean mBmRankListBean;
	private TextView tv_rank_turnover_head;

	@Override
	public int getLayoutId() {
		return R.layout.ranking_list_turnover;
	}

	@Override
	public int getPageSize() {
		// The ranking URL carries no paging, so this value only informs the base list fragment.
		return 10;
	}

	@Override
	public void initViews() {
		super.initViews();
		tv_rank_turnover_head = (TextView) findViewByIdExist(R.id.tv_rank_turnover_head);
	}

	@Override
	public void afterViews() {
		setHeadTextInfo();
		// Looked up under getloadDataRefreshUrl(), the same key the refresh requests use, so a
		// cache hit shows the last list for this city and type.
		mBmRankListBean = (BMRankListBean) RequestCacheUtils
				.getRequestCacheContentEntity(getActivity(),
						getloadDataRefreshUrl(), BMRankListBean.class);
		// Without a cached entry this method leaves the view as it is and starts no request
		// itself.
		if (null != mBmRankListBean) {
			setListDataRefreshListView(mBmRankListBean.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		}
	}

	private void setHeadTextInfo() {
		// The range runs from agoNDays(-30) to today in "MM月dd日" format, wrapped in "最近30天（…）".
		tv_rank_turnover_head.setText("最近30天（" + AndroidUtils.agoNDays(-30) + "-"
				+ AndroidUtils.getDateForDateFormat("MM月dd日") + "）");
	}

	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}

	@Override
	public void toGetRefreshDataFromNet() {

		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<BMRankListBean>(
						BMRankListBean.class, getActivity(), true) {

					@Override
					public void onStart() {
						// Switches to the loading page before the handler's own start logic runs.
						toShowPageLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BMRankListBean response) {
						// On success the items replace the current list contents.
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A full refresh that fails shows the failed page. The silent refresh
						// below reports failure only through onFailedLoadMore.
						toShowPageLoadFailed();
					}
				});
	}

	@Override
	public void toGetMoreDataFromNet() {
		// Everything arrives in one response, so load-more marks the list complete without a
		// request.
		setLoadCompletedAll();
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<BMRankListBean>(
						BMRankListBean.class, getActivity(), true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BMRankListBean response) {
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						onFailedLoadMore();
					}
				});
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(getItemViewRes(), null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BMRankBean bmRankBean = getItem(position);
		// A null item leaves a recycled row showing its earlier content.
		if (bmRankBean != null) {
			toUpdateViewItem(viewHolder, bmRankBean, position);
		}
		return convertView;
	}

	private void toUpdateViewItem(ViewHolder viewHolder, BMRankBean bmRankBean,
			int position) {

		LogUtils.debug(TAG, "position" + position);

		// The rank shown is position + 1, so the third row reads "3". It depends on the server
		// returning items in ranking order.
		viewHolder.rank_item_index.setText(position + 1 + "");
		viewHolder.rank_item_name.setText(bmRankBean.getName());
		viewHolder.rank_item_companyname.setText(bmRankBean.getCompanyname());
		viewHolder.rank_item_cscount.setText(bmRankBean.getTjcount());
		viewHolder.tv_unit.setText("个成交");
		// The photo URL goes to ImageUtils unchanged; the recommendation ranking trims it and
		// replaces null with an empty string.
		ImageUtils.displayImage(bmRankBean.getUphoto(),
				viewHolder.rank_item_photo);
	}

	private int getItemViewRes() {
		return R.layout.rank_list_item;
	}

	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Differs from the recommendation URL only by type=2. The city id comes from SysSpManager,
		// and pageNum is not used.
		String url = String.format("http://app.agent-api.example:8522/BMNative/GetRankList?type=2&cityId=%s",
				SysSpManager.getInstance(getActivity()).getLocaltion());
		LogUtils.debug(TAG, "成交排行列表URL=" + url);
		return url;

	}

	class ViewHolder {

		public TextView rank_item_shopname;
		public TextView rank_item_index;
		public TextView rank_item_name;
		public TextView rank_item_companyname;
		public TextView tv_unit;
		public TextView rank_item_cscount;
		public CircleImageView rank_item_photo;

		public ViewHolder(View convertView) {

			rank_item_index = (TextView) convertView
					.findViewById(R.id.rank_item_index);
			rank_item_name = (TextView) convertView
					.findViewById(R.id.rank_item_name);
			rank_item_companyname = (TextView) convertView
					.findViewById(R.id.rank_item_companyname);
			tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			// The count field is bound to R.id.rank_item_score.
			rank_item_cscount = (TextView) convertView
					.findViewById(R.id.rank_item_score);
			rank_item_photo = (CircleImageView) convertView
					.findViewById(R.id.rank_item_photo);

		}

	}

}
