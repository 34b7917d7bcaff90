/*
 * Shows a single-page ranking of agents by visit count for the cityId read from SysSpManager. It
 * first fills the list from a cached response stored under the refresh URL, then refreshes from
 * the network. The base list fragment drives the flow: initViews binds the header, afterViews
 * paints any cached data and starts a first refresh, and the refresh callbacks replace the item
 * list. Load-more never sends a request, so all rows come from one response. Each row reuses a
 * ViewHolder kept in its convertView tag.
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

/**
 * 带看排行
 */
public class RankingListVisitFragment extends BaseListFragment<BMRankBean>{
	private String TAG="RankingListVisitFragment";
	private TextView tv_rank_visit_head;
	private BMRankListBean mBmRankListBean;

	public int getLayoutId() {
		return R.layout.ranking_list_visit;
	}
	@Override
	public int getPageSize() {
		return 10;
	}
	  
	@Override
	public void initViews() {
		super.initViews();
		tv_rank_visit_head = (TextView) findViewByIdExist(R.id.tv_rank_visit_head);
	}

	@Override
	public void afterViews() {
		// The header is set before the cache check, so the date range shows even when nothing is
		// cached.
		setHeadTextInfo();
		// The cache is keyed by the refresh URL. A null result skips painting and also skips the
		// first refresh started below.
		mBmRankListBean = (BMRankListBean) RequestCacheUtils.getRequestCacheContentEntity(getActivity(), getloadDataRefreshUrl(), BMRankListBean.class);
		if(mBmRankListBean!=null){
			setListDataRefreshListView(mBmRankListBean.getItems());
			toShowPageContent();
			toUpdateViewList();
			// Runs only after cached rows are shown, so those rows stand in until a refresh
			// callback replaces them.
			toRefreshListViewFirst();
		}
	}
	private void setHeadTextInfo() {
		// The start of the 30-day window comes from agoNDays(-30). The end is today's date in
		// MM月dd日 format.
		tv_rank_visit_head.setText("最近30天（"+AndroidUtils.agoNDays(-30)+"-"+ AndroidUtils.getDateForDateFormat("MM月dd日")+"）");
	}

	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}
	@Override
	public void toGetRefreshDataFromNet() {
		// On a full refresh, onStart shows the loading page, success replaces the list with the
		// response items, and any failure switches to the load-failed page.
		HttpUtils.get(getloadDataRefreshUrl(), new JacksonJsonHttpResponseHandler<BMRankListBean>(BMRankListBean.class, getActivity(), true) {

			@Override
			public void onStart() {
				toShowPageLoading();
				super.onStart();
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, Header[] headers, BMRankListBean response) {
				setListDataRefreshListView(response.getItems());
				onSuccessRefresh();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				toShowPageLoadFailed();
			}
		});
	}
	@Override
	public void toGetMoreDataFromNet() {
		// The ranking arrives in one request, so load-more only marks the list as fully loaded
		// instead of fetching a second page.
		setLoadCompletedAll();
	}

	@Override
	public void toGetRefreshSlientDataFromNet() {
		// The silent refresh uses the same URL but shows no loading page. On failure it goes
		// through onFailedLoadMore instead of the failed page.
		HttpUtils.get(getloadDataRefreshUrl(), new JacksonJsonHttpResponseHandler<BMRankListBean>(BMRankListBean.class, getActivity(), true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BMRankListBean response) {
				setListDataRefreshListView(response.getItems());
				onSuccessRefresh();
			}
			
			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onFailedLoadMore();
			}
		});
	}
	
	

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and tagged with a new holder only when nothing is recycled. Otherwise
		// the holder is read back from the tag.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(getItemViewRes(), null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BMRankBean rank = getItem(position);
		// A null item skips binding, so the row's views keep whatever they last showed.
		if (rank != null) {
			toUpdateViewItem(holder, rank, position);
		}
		return convertView;
	}
	/**
	 * 更新item视图
	 * 
	 * @param holder
	 * @param rank
	 * @param position
	 */
	private void toUpdateViewItem(ViewHolder holder, BMRankBean rank, int position) {
		LogUtils.debug(TAG, "position"+position);
		// The rank shown is one-based: position 0 displays "1", position 9 displays "10".
		holder.rank_item_index.setText( String.valueOf(position+1));
		holder.rank_item_name.setText(rank.getName());
		holder.rank_item_companyname.setText(rank.getCompanyname());
		holder.tv_unit.setText("个带看");
		// The count column takes getTjcount, next to the fixed unit label set above.
		holder.rank_item_cscount.setText(rank.getTjcount());
		//显示照片
		ImageUtils.displayImage(rank.getUphoto(), holder.rank_item_photo);
	}
	
	private int getItemViewRes() {
		return R.layout.rank_list_item;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		public TextView rank_item_index;
		public TextView rank_item_name;
		public TextView rank_item_companyname;
		public TextView rank_item_shopname;
		public TextView tv_unit;
		public TextView rank_item_cscount;
		public CircleImageView rank_item_photo;
		public ViewHolder(View convertView){
			rank_item_index = (TextView)convertView.findViewById(R.id.rank_item_index);
			rank_item_name = (TextView)convertView.findViewById(R.id.rank_item_name);
			rank_item_companyname = (TextView)convertView.findViewById(R.id.rank_item_companyname);
			tv_unit = (TextView)convertView.findViewById(R.id.tv_unit);
			rank_item_cscount = (TextView)convertView.findViewById(R.id.rank_item_score);
			rank_item_photo = (CircleImageView)convertView.findViewById(R.id.rank_item_photo);
		}
	}
	/**
	 * type 1：带看
	 */
	@Override
	protected String getLoadDataUrl(int pageNum) {
		// The type query parameter carries this value, and cityId is the location string from
		// SysSpManager.
		String type = "1";
		String url = String.format("http://api.agency.example:8522/BMNative/GetRankList?type=%s&cityId=%s",type ,SysSpManager.getInstance(getActivity()).getLocaltion());
		LogUtils.debug(TAG, "到访带看排行列表URL="+url);
		return url;
	}
}
