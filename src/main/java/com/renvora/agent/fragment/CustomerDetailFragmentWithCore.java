/*
 * Shows one customer's detail page. initViews builds a vertical stack inside the scroll container:
 * first the loading header, then the name and phone header. Subclasses call super and then append
 * their own sections below it. afterViews fills the page from a cached response when one exists
 * and starts the loading animation. Network results are stored in mCustomerBean through
 * onLoadDataSuccessInitData, and toUpdateView stops the animation and writes the fields. The host
 * activity must be a CustomerDetailActivity, because the customer id in the request comes from it.
 */
package com.renvora.agent.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CustomerBean;
import com.renvora.agent.fragment.base.BaseSinglePageFragment;
import com.renvora.agent.ui.CustomerDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.util.ViewUtils;

public class CustomerDetailFragmentWithCore extends BaseSinglePageFragment<CustomerBean> {

	protected FrameLayout content;
	protected CustomerBean mCustomerBean;
	protected LinearLayout llCustomerDetailContent;
	protected LinearLayout llCustomerDetailContentScroll;
	protected ScrollView svCustomerDetailContent;
	protected View viewload;
	protected View loadingHeader;
	private View vCustomerDetailHeader;
	private TextView tvCustomerName;
	private TextView tvCustomerPhone;

	protected View vPhotoHeader;

	/**
	 * Inflated with no parent and attached at the current end of the scroll container, so it sits
	 * above every section added later; it starts hidden until showHead(true) makes it visible.
	 */
	private void initLoadHeader() {
		loadingHeader = getLayoutInflater().inflate(R.layout.house_detail_head_loading,
				null);
		llCustomerDetailContentScroll.addView(loadingHeader, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		viewload = loadingHeader.findViewById(R.id.iv_head_loading);
		loadingHeader.setVisibility(View.GONE);
	}

	/**
	 * Must run before the other init methods, because they add views to
	 * llCustomerDetailContentScroll and would fail on a null container.
	 */
	private void initViewContainers() {
		content = findViewByIdExist(R.id.content);
		llCustomerDetailContent = findViewByIdExist(R.id.ll_customerdetail_content);
		llCustomerDetailContentScroll = findViewByIdExist(R.id.ll_customerdetail_contentscroll);
		svCustomerDetailContent = findViewByIdExist(R.id.sv_customerdetail_content);
	}

	private void initViewCustomerHeader() {
		vCustomerDetailHeader = getLayoutInflater().inflate(
				R.layout.customer_detail_header, null);
		// The header is attached before the lookups below, so its ids are inside the container
		// where findViewByIdExist searches for them.
		llCustomerDetailContentScroll.addView(vCustomerDetailHeader,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		tvCustomerName = findViewByIdExist(R.id.tv_customerdetail_name);
		tvCustomerPhone = findViewByIdExist(R.id.tv_customerdetail_phone);
	}

	/**
	 * Does nothing until initLoadHeader has set viewload. After that, the view must be an
	 * ImageView whose drawable is an AnimationDrawable, or the casts throw.
	 */
	private void showHead(boolean isShow) {
		if (viewload != null) {
			ImageView iv = (ImageView) viewload;
			AnimationDrawable animationDrawable = (AnimationDrawable) iv
					.getDrawable();
			if (isShow) {
				viewload.setVisibility(View.VISIBLE);
				loadingHeader.setVisibility(View.VISIBLE);
				animationDrawable.start();
			} else {
				animationDrawable.stop();
				viewload.setVisibility(View.GONE);
				loadingHeader.setVisibility(View.GONE);
			}
		}
	}

	private void updateViewCustomerHeader() {
		runOnUiThreadSafety(new Runnable() {
			@Override
			public void run() {
				ViewUtils.setText(tvCustomerName, mCustomerBean.getcName());
				ViewUtils.setText(tvCustomerPhone, mCustomerBean.getcPhone());
			}
		});
	}

	@Override
	public void afterViews() {
		super.afterViews();
		// The load URL also serves as the cache key, so a response saved earlier for the same
		// customer id is shown at once, before fresh data arrives.
		mCustomerBean = RequestCacheUtils.getRequestCacheContentEntity(getActivity(), getLoadDataUrl(),
				CustomerBean.class);
		if(mCustomerBean!=null){
			toShowPageContent();
			toUpdateViewSafety();
			setShowLoadingPage(false);
			showHead(true);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		initViewContainers();
		initLoadHeader();
		initViewCustomerHeader();
	}

	@Override
	protected void toUpdateView() {
		showHead(false);
		updateViewCustomerHeader();
	}

	@Override
	public void onLoadDataSuccessInitData(CustomerBean response) {
		mCustomerBean = response;
	}

	@Override
	public Class<CustomerBean> getCurrenClass() {
		return CustomerBean.class;
	}

	@Override
	public String getLoadDataUrl() {
		// The id is formatted with %s, so a null id becomes the text "null" in the query.
		return String.format("http://app.agency.example:8522/BMNative/GetUserRecmdDetial?id=%s",
				getCustomerId());
	}

	protected Integer getCustomerId() {
		return getCustomerDetailActivity().getCustomerId();
	}

	public CustomerDetailActivity getCustomerDetailActivity() {
		return (CustomerDetailActivity) getActivity();
	}

	@Override
	public int getLayoutId() {
		return R.layout.customer_detail;
	}

}
