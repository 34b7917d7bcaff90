/*
 * Shows the recommendation ranking as one unpaged list. On afterViews the header gets a 30-day
 * date range. Any response cached by RequestCacheUtils under the refresh URL is shown first, and
 * then toRefreshListViewFirst is called. Both refresh paths request the same URL and replace the
 * whole list with response.getItems(). The full refresh shows the loading page and, on failure,
 * the failed page. The silent refresh reports failure through onFailedLoadMore. Load-more ends
 * straight away because the endpoint carries no page parameter.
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

//推荐排行榜
public class RankingListRecommendFragment extends BaseListFragment<BMRankBean> {

	private String TAG = "RankingListRecommendFragment";
	/**
	 * Holds only the cached copy read in afterViews; network responses go straight into the list
	 * and are not stored here.
	 */
	private BMRankListBean mBmRankListBean;
	private TextView tv_rank_recommend_head;

	@Override
	public int getLayoutId() {
		return R.layout.ranking_list_recommend;
	}

	@Override
	public int getPageSize() {
		// The ranking URL ignores paging, so this size only informs the base class.
		return 10;
	}

	@Override
	public void initViews() {
		super.initViews();
		tv_rank_recommend_head = (TextView) findViewByIdExist(R.id.tv_rank_recommend_head);
	}

	@Override
	public void afterViews() {
		setHeadTextInfo();
		// The cache is keyed by the same URL the refresh methods request, so the cached entry is
		// the data a refresh would replace.
		mBmRankListBean = (BMRankListBean) RequestCacheUtils
				.getRequestCacheContentEntity(getActivity(),
						getloadDataRefreshUrl(), BMRankListBean.class);
		// With no cached entry this method shows nothing and starts no request itself.
		if (null != mBmRankListBean) {
			setListDataRefreshListView(mBmRankListBean.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		}
	}

	private void setHeadTextInfo() {
		// The text runs from the date returned by agoNDays(-30) to today's date formatted as
		// "MM月dd日", inside "最近30天（…）".
		tv_rank_recommend_head.setText("最近30天（" + AndroidUtils.agoNDays(-30) + "-"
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
						// The loading page is shown before the handler's own onStart runs.
						toShowPageLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BMRankListBean response) {
						// A successful response replaces the list contents instead of appending to
						// them.
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A failed full refresh switches to the failed-page view, while a failed
						// silent refresh only calls onFailedLoadMore.
						toShowPageLoadFailed();
					}
				});
	}

	@Override
	public void toGetMoreDataFromNet() {
		// There are no further pages, so load-more marks the list complete at once without a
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
		BMRankBean rankBean = getItem(position);
		// A null item leaves a recycled row showing its previous content.
		if (rankBean != null) {
			toUpdateViewItem(viewHolder, rankBean, position);
		}
		return convertView;
	}

	private void toUpdateViewItem(ViewHolder viewHolder, BMRankBean bmRankBean,
			int position) {

		LogUtils.debug(TAG, "position" + position);

		// Rank comes from the list position, so position 0 shows "1" and position 9 shows "10".
		// This relies on the server returning items already in rank order.
		viewHolder.rank_item_index.setText(position + 1 + "");
		viewHolder.rank_item_name.setText(bmRankBean.getName());
		viewHolder.rank_item_companyname.setText(bmRankBean.getCompanyname());
		viewHolder.rank_item_cscount.setText(bmRankBean.getTjcount());
		// Unit label for this ranking, placed next to the count.
		viewHolder.tv_unit.setText("个推荐");
		System.out.println("localRank.getUphoto()=" + bmRankBean.getUphoto());
		// The photo URL is trimmed before loading; a missing URL is passed as an empty string.
		String uphoto = bmRankBean.getUphoto();
		ImageUtils.displayImage(uphoto == null ? "" : uphoto.trim(),
				viewHolder.rank_item_photo);
	}

	private int getItemViewRes() {
		return R.layout.rank_list_item;
	}

	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Only the type parameter (0 here, 2 in the turnover ranking) and the stored city id vary.
		// pageNum is not used, so every page number yields the same URL.
		String url = String.format("http://app.agent-api.example:8522/BMNative/GetRankList?type=0&cityId=%s",
				SysSpManager.getInstance(getActivity()).getLocaltion());
		LogUtils.debug(TAG, "推荐排行列表URL=" + url);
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
			// The count field is bound to R.id.rank_item_score, so the field name and the id
			// differ.
			rank_item_cscount = (TextView) convertView
					.findViewById(R.id.rank_item_score);
			rank_item_photo = (CircleImageView) convertView
					.findViewById(R.id.rank_item_photo);

		}

	}

}
