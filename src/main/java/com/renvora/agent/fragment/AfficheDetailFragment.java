/*
 * Shows one announcement's text, title and image, loaded from the URL that getLoadDataUrl builds
 * from the host activity's id. afterViews first tries a cached response for that same URL and
 * renders it at once if one exists. onLoadDataSuccessInitData only stores the fetched bean, and
 * toUpdateView reads that stored field to fill the views.
 */
package com.renvora.agent.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.AfficheBean;
import com.renvora.agent.config.UrlsConfig;
import com.renvora.agent.fragment.base.BaseSinglePageFragment;
import com.renvora.agent.ui.AfficheDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.image.utils.ImageUtils;

/**
 * 作用说明：公告详情页面
 */
public class AfficheDetailFragment extends BaseSinglePageFragment<AfficheBean> {

	private TextView affiche_detail_content;
	private TextView affiche_detail_title;
	private ImageView affiche_detail_img;
	private AfficheBean affiche;

	@Override
	public void initViews() {
		super.initViews();
		affiche_detail_content = (TextView) findViewById(R.id.affiche_detail_content);
		affiche_detail_title = (TextView) findViewById(R.id.affiche_detail_title);
		affiche_detail_img = (ImageView) findViewById(R.id.affiche_detail_img);
	}

	@Override
	public void afterViews() {
		super.afterViews();
		// The cache is looked up under the same URL the network load uses, so a cached copy and a
		// fresh load refer to the same announcement.
		affiche = (AfficheBean) RequestCacheUtils.getRequestCacheContentEntity(getActivity(), getLoadDataUrl(), AfficheBean.class);
		if (affiche != null) {
			toShowPageContent();
			toUpdateViewSafety();
			// With cached content shown, the loading page is hidden; without a cache entry it
			// stays as the base class set it.
			setShowLoadingPage(false);
		}
	}

	@Override
	protected void toUpdateView() {
		affiche_detail_content.setText(affiche.getAfficheContent());
		affiche_detail_title.setText(affiche.getAfficheTitle());
		ImageUtils.displayImage(affiche.getAfficheImg(), affiche_detail_img);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_affiche_detail;
	}

	@Override
	public void onLoadDataSuccessInitData(AfficheBean response) {
		affiche = response;
	}

	@Override
	public Class<AfficheBean> getCurrenClass() {
		return AfficheBean.class;
	}

	@Override
	public String getLoadDataUrl() {
		// For an id of 12 this gives BASIC_URL + "/GetBlockAdDetail?adId=12".
		return String.format(UrlsConfig.AFFICHE_DETAIL, getAfficheID());
	}

	private int getAfficheID() {
		return getAfficheDetailActivity().getAfficheID();
	}

	private AfficheDetailActivity getAfficheDetailActivity() {
		// The cast requires the host activity to be an AfficheDetailActivity; any other host
		// throws ClassCastException here.
		return (AfficheDetailActivity) getActivity();
	}
}
