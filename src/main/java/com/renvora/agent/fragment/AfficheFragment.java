/*
 * Shows a paged list of notices for the location stored in SysSpManager, fetched as JSON through
 * HttpUtils into AfficheListBean and handed to the BaseListFragment list machinery. afterViews
 * first fills the list from a cached response for the refresh URL, then asks for a fresh load. The
 * three loaders differ in whether they show a loading page and which base callback they report to.
 * Each row is inflated once, its views are cached in a ViewHolder tag, and it is bound from an
 * AfficheBean; tapping a row opens the notice detail by its id.
 */
package com.renvora.agent.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.AfficheBean;
import com.renvora.agent.bean.AfficheListBean;
import com.renvora.agent.fragment.base.BaseListFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.AfficheDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;

import org.apache.http.Header;

/***
 * 通知
 * 
 */
public class AfficheFragment extends BaseListFragment<AfficheBean> {
	private static final String TAG = "AfficheFragment";
	/**
	 * Cached response read in afterViews; null when nothing was stored for the refresh URL.
	 */
	private AfficheListBean afficheList;
	@Override
	public void toGetRefreshDataFromNet() {
		// Full refresh shows the loading page when the request starts, replaces the list with the
		// response items on success, and shows the load-failed page on failure.
		HttpUtils.get(getloadDataRefreshUrl(), new JacksonJsonHttpResponseHandler<AfficheListBean>(AfficheListBean.class,
				getActivity(), true) {
			@Override
			public void onStart() {
				toShowPageLoading();
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					AfficheListBean response) {
				// The log line reads getItems().size(), so a response whose items are null would
				// throw here before the list is updated.
				log("toGetRefreshDataFromNet count  response.getItems().size():"+
						response.getItems().size());
				setListDataRefreshListView(response.getItems());
				onSuccessRefresh();
			};
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error) {
				toShowPageLoadFailed();
			}
		});
	}

	@Override
	public void toGetMoreDataFromNet() {
		// Load-more appends the response items to the list and reports success or failure to the
		// base class, with no loading page.
		HttpUtils.get(getLoadDataMoreUrl(), new JacksonJsonHttpResponseHandler<AfficheListBean>(
				AfficheListBean.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					AfficheListBean response) {
				setListDataLoad(response.getItems());
				onSuccessLoadMore();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error) {
				onFailedLoadMore();
			}
		});
	}
	
	@Override
	public void toGetRefreshSlientDataFromNet() {
		// Silent refresh replaces the list like the full refresh but shows no loading page, and a
		// failure goes to onFailedLoadMore rather than to the load-failed page.
		HttpUtils.get(getloadDataRefreshUrl(), new JacksonJsonHttpResponseHandler<AfficheListBean>(
				AfficheListBean.class,getActivity(),true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					AfficheListBean response) {
				setListDataRefreshListView(response.getItems());
				onSuccessRefresh();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable error) {
				onFailedLoadMore();
			}
		});
	}
	

	@Override
	protected String getLoadDataUrl(int pageNum) {
		System.out.println("SysSpManager.getInstance(getActivity()).getLocaltion()="+SysSpManager.getInstance(getActivity()).getLocaltion());
		System.out.println("公告地址："+String.format("http://app.agent.example:8522/BMNative/GetBlockAdByCityId?pageIndex=%s&pageSize=%s&cityname=%s",pageNum, getPageSize(),SysSpManager.getInstance(getActivity()).getLocaltion()));
		// The query carries the page index, the page size and the location from SysSpManager, each
		// inserted with %s; for example, page 2 with size 10 gives pageIndex=2&pageSize=10.
		return String
				.format("http://app.agent.example:8522/BMNative/GetBlockAdByCityId?pageIndex=%s&pageSize=%s&cityname=%s",pageNum, getPageSize(),	SysSpManager.getInstance(getActivity()).getLocaltion());
	}

	@Override
	protected String getEmptyText() {
		return "暂无数据";
	}

	@Override
	public void afterViews() {
		// Looks up a stored response under the refresh URL. When one exists, the list is filled
		// and shown at once, and then a first refresh is triggered so the cached rows get
		// replaced; with no cache this method does nothing else.
		afficheList = (AfficheListBean) RequestCacheUtils.getRequestCacheContentEntity(getActivity(), getloadDataRefreshUrl(),
				AfficheListBean.class);
		if(afficheList!=null){
			setListDataRefreshListView(afficheList.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_affiche;
	}

	private int getItemViewRes() {
		return R.layout.item_affiche;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the adapter at the clicked position, and its notice id opens the
		// detail screen before the base click handling runs.
		AfficheBean ent = (AfficheBean) parent.getAdapter().getItem(position);

        AfficheDetailActivity.toHere(getActivity(),ent.getAfficheId());
		
		super.onItemClick(parent, view, position, id);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		AfficheBean affiche = getItem(position);
		if(affiche!=null)
		log("getItemView:"+affiche.getAfficheTitle());
		ViewHolder viewHolder;
		// A row is inflated only when there is no view to recycle; otherwise the ViewHolder stored
		// in its tag is reused, which avoids repeated findViewById lookups.
		if(convertView==null){
			convertView = LayoutInflater.from(getAppContext()).inflate(
					getItemViewRes(), null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null item returns the row without binding any data.
		if(affiche!=null)
		updateItemViewData(affiche, viewHolder);
		return convertView;
	}

	class ViewHolder {
		TextView affiche_tv_content;
		TextView affiche_tv_time;
		TextView affiche_tv_title;
		ImageView affiche_iv_img;

		public ViewHolder(View view) {
			affiche_tv_content = (TextView) view
					.findViewById(R.id.affiche_tv_content);
			affiche_tv_time = (TextView) view.findViewById(R.id.affiche_tv_time);
			affiche_tv_title = (TextView) view.findViewById(R.id.affiche_tv_title);
			affiche_iv_img = (ImageView) view.findViewById(R.id.affiche_iv_img);
		}
	}

	private void updateItemViewData(AfficheBean affiche, ViewHolder viewHolder) {
		viewHolder.affiche_tv_content.setText(affiche.getAfficheContent());
		viewHolder.affiche_tv_time.setText(affiche.getAfficheTime());
		viewHolder.affiche_tv_title.setText(affiche.getAfficheTitle());
		ImageUtils.displayImage(affiche.getAfficheImg(),
				viewHolder.affiche_iv_img);
	}
	private void log(String info){
		Log.d(TAG, info);
	}

}
