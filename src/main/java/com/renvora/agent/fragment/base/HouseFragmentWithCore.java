/*
 * Shows a paged, searchable list of housing blocks for the city stored in SysSpManager, and keeps
 * a locally saved splash image in step with the server. afterViews first fills the list from a
 * cached response for the refresh URL. The base list class then drives paging through
 * getLoadDataUrl and the toGet...FromNet methods, whose handlers push parsed HousesListBean items
 * back through setListDataRefreshListView or setListDataLoad. The district filter disId is shared
 * state: setDisId or getRefreshData change it, and every later page URL carries it. The splash
 * path and update time live in SysSpManager, which initSplashImage updates before getSplashImage
 * loads and saves the image.
 */
package com.renvora.agent.fragment.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvora.agent.R;
import com.renvora.agent.bean.HousesBean;
import com.renvora.agent.bean.HousesListBean;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.AddCustomerActivity;
import com.renvora.agent.ui.HouseDetailActivity;
import com.renvora.agent.ui.LoginActivity;
import com.renvora.agent.ui.MainActivity;
import com.renvora.agent.utils.MD5;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.LogUtils;
import com.caldador.mobile.util.ToastFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class HouseFragmentWithCore extends BaseListFragment<HousesBean>
{
	private static String TAG = LogUtils.getTag(HouseFragmentWithCore.class);
	/**
	 * Set once the search header has been added, so repeated list updates never add it a second
	 * time.
	 */
	private boolean remove_search = false;// search 头部

	private ToastFactory toast;
	/**
	 * Holds only the cached response read in afterViews; network responses are not stored here.
	 */
	protected HousesListBean mHousesListBean;

	/**
	 * Caches a row's child views so recycled rows skip findViewById; both clickable areas share
	 * mClickListener, which reads the row position from each view's tag.
	 */
	class ViewHolder
	{
		public TextView title_;
		public TextView endtime_;
		public TextView price_;
		public ImageView img_;
		public LinearLayout add_customer;
		public RelativeLayout head;

		public ViewHolder(View convertView)
		{
			title_ = (TextView) convertView.findViewById(R.id.house_title);
			endtime_ = (TextView) convertView.findViewById(R.id.house_endtime);
			price_ = (TextView) convertView.findViewById(R.id.house_price);
			img_ = (ImageView) convertView.findViewById(R.id.house_img);
			add_customer = (LinearLayout) convertView
					.findViewById(R.id.add_customer);
			head = (RelativeLayout) convertView.findViewById(R.id.img_tail_header);
			head.setOnClickListener(mClickListener);
			add_customer.setOnClickListener(mClickListener);
		}
	}

	private View search_view;

	private void debug(String msg)
	{
		Log.e(TAG, msg);
	}

	/**
	 * District filter added to every page URL; it stays empty until setDisId or getRefreshData
	 * sets it.
	 */
	private String disId = "";

	public void setDisId(String disId)
	{
		this.disId = disId;
	}

	@Override
	public void initViews()
	{
		super.initViews();
		toast = ToastFactory.getInstance();
		toast.showCusToast(getActivity(), "若为您定位的城市有误，请手动选择城市~");
		// Inflated with no parent; toUpdateViewList later attaches it to the list as a hidden
		// header.
		search_view = getLayoutInflater().inflate(R.layout.search_layout, null);
	}

	public void getRefreshData(String disId)
	{
		// Stored first so that later load-more pages built by getLoadDataUrl keep the same
		// district.
		this.disId = disId;
		getRefreshDataByDisId(disId);
	}

	private String gentRefreshUrl(String url, String disId)
	{
		// Fills the first %s with the stored city and the second with disId, in that order.
		return String.format(url, SysSpManager.getInstance(getActivity())
				.getLocaltion(), disId);
	}

	@Override
	public void afterViews()
	{
		// Reads the saved response for the refresh URL so the list can show old data at once; when
		// nothing is cached the page waits for a network load.
		mHousesListBean = (HousesListBean) RequestCacheUtils.getRequestCacheContentEntity(
				getActivity(), getloadDataRefreshUrl(), HousesListBean.class);
		if (mHousesListBean != null)
		{
			setListDataRefreshListView(mHousesListBean.getItems());
			toShowPageContent();
			toUpdateViewList();
			toRefreshListViewFirst();
		}

		// getSplashImage works with the path already stored, while initSplashImage asks the server
		// whether a newer image exists and may call getSplashImage again.
		getSplashImage();
		initSplashImage();
	}

	@Override
	protected void toUpdateViewList()
	{
		if (!remove_search)
		{
			this.addHeaderView(search_view);
			// The header's height is only known after measuring; padding its top by minus that
			// height, e.g. -120 for a 120px header, moves it fully out of sight.
			measureView(search_view);
			search_view.setPadding(0, -search_view.getMeasuredHeight(), 0, 0);
			search_view.setVisibility(View.GONE);
			remove_search = true;
		}
		super.toUpdateViewList();
	}

	public View getSearchView()
	{
		return search_view;
	}

	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Width is measured against an unspecified parent of size 0, so only the height result is
		// used here.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; WRAP_CONTENT (-2) and MATCH_PARENT (-1)
		// fall to UNSPECIFIED so the view reports its natural height.
		if (lpHeight > 0)
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else
		{
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onResumeAction()
	{
		super.onResumeAction();
		// The flag is raised elsewhere; clearing it right after the refresh means one raise causes
		// exactly one reload.
		if (SysSpManager.getInstance(getActivity()).isFreshHsData())
		{
			toRefreshListViewFirst();
			SysSpManager.getInstance(getActivity()).setFreshHsDate(false);
		}
	}

	@Override
	public void toGetRefreshDataFromNet()
	{
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<HousesListBean>(
						HousesListBean.class, getActivity(), true)
				{
					@Override
					public void onStart()
					{
						// Only this foreground refresh shows the loading page; the silent refresh
						// has no onStart.
						toShowPageLoading();
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							HousesListBean response)
					{
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable)
					{
						toShowPageLoadFailed();
					}

				});
	}

	@Override
	public void toGetMoreDataFromNet()
	{
		HttpUtils.get(getLoadDataMoreUrl(),
				new JacksonJsonHttpResponseHandler<HousesListBean>(
						HousesListBean.class)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							HousesListBean response)
					{
						setListDataLoad(response.getItems());
						onSuccessLoadMore();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable)
					{
						onFailedLoadMore();
					}

				});
	}

	@Override
	public void toGetRefreshSlientDataFromNet()
	{
		// Same request as toGetRefreshDataFromNet but without the loading page, and a failure goes
		// through onFailedLoadMore rather than the failed-page view.
		HttpUtils.get(getloadDataRefreshUrl(),
				new JacksonJsonHttpResponseHandler<HousesListBean>(
						HousesListBean.class, getActivity(), true)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							HousesListBean response)
					{
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable)
					{
						onFailedLoadMore();
					}

				});
	}

	public void getRefreshDataByDisId(String disId)
	{
		// Asks for page 1 with 8 items and an empty block name, so the stored search key is not
		// sent, unlike getLoadDataUrl.
		HttpUtils.get(
				gentRefreshUrl(
						"http://app.agent-service.example:8522/BMNative/GetBlockListCanSearch?pageIndex=1&pageSize=8&cityname=%s&blockname&disId=%s",
						disId),
				new JacksonJsonHttpResponseHandler<HousesListBean>(
						HousesListBean.class, getActivity(), true)
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							HousesListBean response)
					{
						setListDataRefreshListView(response.getItems());
						onSuccessRefresh();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable)
					{
						onFailedLoadMore();
					}

				});
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder;
		// Rows are reused: a new row gets a ViewHolder kept in its tag, and a recycled row gets
		// its holder back from that tag.
		if (convertView == null)
		{
			convertView = getLayoutInflater().inflate(getItemViewRes(), null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		HousesBean bean = getItem(position);
		// A null item leaves a recycled row showing its previous content.
		if (bean != null)
		{
			toUpdateViewItem(holder, bean, position);
		}
		return convertView;
	}

	private void toUpdateViewItem(ViewHolder holder, HousesBean bean,
			int position)
	{
		ImageUtils.displayImage(bean.getBlobkImg(), holder.img_);

		// Tags are reset on every bind because a recycled row may now stand for another position;
		// the click listener parses them back into an index.
		holder.head.setTag(position);
		holder.add_customer.setTag(position);

		// Produces text such as "[District]Block name" from the district and block names.
		holder.title_.setText("[" + bean.getBlickDistName() + "]"
				+ bean.getBlockName());
		holder.endtime_.setText(bean.getBlockEndTime());
		holder.price_.setText(bean.getBlockAvprice());
	}

	// 列表项中图片区域和添加客户按钮的点击，tag 为列表位置
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.img_tail_header:
				// Parses the position tag set in toUpdateViewItem and opens the detail screen for
				// that block's id.
				HouseDetailActivity.toHere(getActivity(),
						getItem(Integer.parseInt(v.getTag().toString()))
								.getBlockId(),null);
				break;
			case R.id.add_customer:
				// Users who are not logged in are sent to the login screen; logged-in users get
				// the whole item passed to the add-customer screen.
				if (isLogin())
				{
					AddCustomerActivity.toHere(getActivity(),
							getItem(Integer.parseInt(v.getTag().toString())),
							null);
				} else
				{
					LoginActivity.toHere(getActivity());
				}
				break;
			}
		}
	};

	@Override
	public String getLoadDataUrl(int pageNum)
	{
		// Example: page 2 with a page size of 10 gives pageIndex=2&pageSize=10, then the stored
		// city, the URL-encoded search key (a space becomes %20) and disId.
		String url = String
				.format("http://app.agent-service.example:8522/BMNative/GetBlockListCanSearch?pageIndex=%s&pageSize=%s&cityname=%s&blockname=%s&disId=%s",
						pageNum, getPageSize(), SysSpManager.getInstance(
								getActivity()).getLocaltion(),
								Uri.encode(UserSpManager.getInstance(getActivity()).getSearchKey()), disId);
		debug(url);
		return url;
	}

	private int getItemViewRes()
	{
		return R.layout.item_houses;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_houses;
	}

	protected MainActivity getMainActivity()
	{
		return (MainActivity) getActivity();
	}

	public void addHeadSearchView(View view, boolean isSelected)
	{
		addHeaderView(view, isSelected);
	}

	public void removeHeader(View headView)
	{
		removeHeaderView(headView);
	}

	public void setListSection(int index)
	{
		setSecttion(index);
	}

	public void setEmptyViewShowOrHidden(boolean show)
	{
		setEmptyShow(show);
	}

	/**
	 * Shared between getSplashImage and its posted Runnable; a later call overwrites it, possibly
	 * before an earlier Runnable has run.
	 */
	private String splashImagePath = "";

	private void initSplashImage()
	{
		HttpUtils.get("http://app.agent-service.example:8522/BMNative/GetStartImage",
				new HashMap<String, String>(),
				new JsonHttpResponseHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response)
					{
						String imgPath = "";
						String imgTime = "";
						// Whether or not the try block throws, the time and path read so far are
						// stored afterwards, so a reply missing imgPath stores empty strings for
						// both.
						if (response != null)
						{
							try
							{
								imgPath = response.getString("imgPath");
								imgTime = response.getString("imgTime");
								// Compares the server time with the stored update time; only a
								// result of -1 stores the new path and reloads the image.
								int t = AndroidUtils.compare_date(imgTime,
										SysSpManager.getInstance(
												getActivity())
												.getSplashUpdateTime());
								LogUtils.debug(TAG, "首页启动图片：t=" + t);
								if (t == -1)
								{
									LogUtils.debug(TAG, "下载启动图片");
									// The path must be saved before getSplashImage, because that
									// method reads it back from SysSpManager.
									SysSpManager.getInstance(getActivity())
											.setSplashImagePath(imgPath);
									getSplashImage();
								}
							} catch (Exception e)
							{

							}
							// 更新时间比较
							SysSpManager.getInstance(getActivity())
									.setSplashUpdateTime(imgTime);
							// 图片路径
							SysSpManager.getInstance(getActivity())
									.setSplashImagePath(imgPath);
						}
					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers,
							String responseString, Throwable throwable)
					{
						LogUtils.debug(TAG, "initSplashImages失败"
								+ responseString);
					}
				});
	}

	private void getSplashImage()
	{
		splashImagePath = SysSpManager.getInstance(getActivity())
				.getSplashImagePath();
		// Target directory for the saved copy, derived by AndroidUtils from the stored path.
		final String filePath = AndroidUtils.getSplashImagePath(getActivity(),
				splashImagePath);
		LogUtils.debug(TAG, filePath);
		// A detached ImageView serves only as the loader's target; the bitmap is used through the
		// listener, not shown.
		final ImageView img = new ImageView(getActivity());
		// The Handler binds to the calling thread's looper, so the load starts on a later pass of
		// that loop rather than inside the caller.
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				ImageUtils.displayImage(splashImagePath, img,
						new ImageLoadingListener()
						{
							@Override
							public void onLoadingStarted(String arg0,
									View arg1)
							{
								LogUtils.debug(TAG, "onLoadingStarted");
							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2)
							{
								LogUtils.debug(TAG, "onLoadingFailed");
							}

							@Override
							public void onLoadingComplete(String url,
									View arg1, Bitmap arg2)
							{
								LogUtils.debug(TAG, "onLoadingComplete");
								LogUtils.debug(TAG, "arg2" + arg2);
								// Saves the decoded bitmap under filePath with a name taken from
								// the image URL.
								saveFile(filePath, splashImagePath, arg2);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1)
							{
								LogUtils.debug(TAG, "onLoadingCancelled:"
										+ arg0 + "___arg1:" + arg1);
							}
						});
			}
		});

	}

	public void saveFile(String path, String url, Bitmap bitmap)
	{
		LogUtils.debug(TAG, "saveFile");
		// Naming the file by the URL's MD5 means the same URL always maps to the same file name,
		// so saving again replaces the earlier copy.
		String str = MD5.encode(url);// 图片名称；
		LogUtils.debug(TAG, "url=" + url);
		LogUtils.debug(TAG, "str=" + str);
		String n = path + File.separator + str;
		File dir_path = new File(path + File.separator + str);
		File file = dir_path;
		try
		{ // 创建文件夹以及文件
			if (!dir_path.exists())
			{
				dir_path.mkdirs();
				LogUtils.debug(TAG, "文件创建成功：" + dir_path.getPath());
			}
			AndroidUtils.fileDelete(n);
			if (!AndroidUtils.fileExists(n))
			{
				file = new File(n);
				if (file.createNewFile())
				{
					LogUtils.debug(TAG, "file create success");
				} else
				{
					LogUtils.debug(TAG, "file create faile");
				}
			}

		} catch (Exception e)
		{
			LogUtils.debug(TAG, "创建文件失败异常：" + e.getMessage());
		}
		LogUtils.debug(TAG, "文件夹路径：" + file.getPath());
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e)
		{
			LogUtils.debug(TAG, "tyy创建文件失败：" + e.getMessage());
			e.printStackTrace();
		} finally
		{
			// close runs again here so the stream is released even when compress or flush throws;
			// closing a FileOutputStream twice is harmless.
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
