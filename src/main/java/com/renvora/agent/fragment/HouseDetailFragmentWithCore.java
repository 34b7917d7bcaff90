/*
 * Base of a chain of house detail fragments, each of which appends one section to the
 * llPropertyContentScroll column. initViews finds the containers, then adds a hidden loading
 * header and after it the photo header. Subclasses call super.initViews before adding their own
 * section, so the sections stack in class order. afterViews first tries to fill mHouseInfoBean
 * from the request cache keyed by getLoadDataUrl. toUpdateView hides the loading header and fills
 * the photo header, and every subclass section reads the same mHouseInfoBean. The host must be a
 * HouseDetailActivity, which supplies the house id.
 */
package com.renvora.agent.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renvora.agent.R;
import com.renvora.agent.bean.HouseInfoBean;
import com.renvora.agent.fragment.base.BaseSinglePageFragment;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.HouseDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.image.utils.ImageUtils;
import com.caldador.mobile.util.ViewUtils;

public class HouseDetailFragmentWithCore extends BaseSinglePageFragment<HouseInfoBean> {
    protected ScrollView svPropertyContent;
    /**
     * llPropertyContentScroll is the column that every section view is appended to.
     */
    protected LinearLayout llPropertyContentScroll, llPropertyContent;
    protected FrameLayout content;
    /**
     * Set either from the cache in afterViews or from the network response; every section update
     * reads it.
     */
    protected HouseInfoBean mHouseInfoBean;
    protected View loadingHeader;
    /**
     * Animated image inside loadingHeader; it stays null until initLoadHeader runs.
     */
    View viewload;
    /**
     * 第一个头
     */
    protected View vPhotoHeader;
    private ImageView ivHousedetaiImg;
    private TextView tvHousedetailName;
    private TextView tvHousedetailPrice;
    private TextView tvHousedetailAreaname;
    /**
     * Static, so it is shared by every instance. This class does not set it; getBitmap returns
     * the header image of its own instance.
     */
    public static Bitmap bitmap;
    /**
     * Header image stored after the image loader finishes; null until then.
     */
    private Bitmap mBitmap;

    @Override
    public void afterViews() {
        super.afterViews();
        // The cache is looked up with the same URL used for the network load, so the entry matches
        // this house id and city.
        mHouseInfoBean = (HouseInfoBean)
                RequestCacheUtils.getRequestCacheContentEntity(getActivity(), getLoadDataUrl(),
                        HouseInfoBean.class);
        if (mHouseInfoBean != null) {
            toShowPageContent();
            toUpdateViewSafety();
            // With cached data the full-page loader is turned off and the smaller in-scroll
            // loading header is shown instead; toUpdateView hides it again.
            setShowLoadingPage(false);
            showHead(true);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.house_detail;
    }

    @Override
    public Class<HouseInfoBean> getCurrenClass() {
        return HouseInfoBean.class;
    }

    @Override
    public String getLoadDataUrl() {
        // The house id fills blockId and the stored location fills cityId. A null Integer id is
        // formatted as "null".
        return String.format(
                "http://app.51fzh.com:8522/BMNative/GetBlockDetailsBy0520?blockId=%s&cityId=%s",
                getHouseId(), SysSpManager.getInstance(getHouseDetailActivity())
                        .getLocaltion());
    }

    @Override
    public void onLoadDataSuccessInitData(HouseInfoBean response) {
        // Only stores the response; drawing happens in toUpdateView.
        mHouseInfoBean = response;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Order matters: the containers must be found before the headers are added, and the
        // loading header goes in above the photo header.
        initViewContainers();
        initLoadHeader();
        initViewPhotoHeader();
    }

    @Override
    protected void toUpdateView() {
        showHead(false);
        updateViewPhotoHeader();
    }


    private void initViewContainers() {
        content = (FrameLayout) findViewByIdExist(R.id.content);
        llPropertyContent = (LinearLayout) findViewByIdExist(R.id.ll_housedetail_content);
        llPropertyContentScroll = (LinearLayout) findViewByIdExist(R.id.ll_housedetail_contentscroll);
        svPropertyContent = (ScrollView) findViewByIdExist(R.id.sv_housedetail_content);
    }

    protected Integer getHouseId() {
        return getHouseDetailActivity().getHouseId();
    }

    public HouseDetailActivity getHouseDetailActivity() {
        // Throws ClassCastException when the host activity is not a HouseDetailActivity.
        return (HouseDetailActivity) getActivity();
    }

    private void initLoadHeader() {
        // Inflated with no parent, so the LayoutParams given to addView set its width and height.
        loadingHeader = getLayoutInflater().inflate(R.layout.house_detail_head_loading, null);
        llPropertyContentScroll.addView(loadingHeader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewload = loadingHeader.findViewById(R.id.iv_head_loading);
        loadingHeader.setVisibility(View.GONE);
    }

    private void showHead(boolean isShow) {
        if (viewload != null) {
            // The image's drawable must be an AnimationDrawable or this cast fails. Before
            // initLoadHeader, viewload is null and the method does nothing.
            AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) viewload).getDrawable();
            if (isShow) {
                viewload.setVisibility(View.VISIBLE);
                loadingHeader.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                // The animation is stopped before the views are hidden, so it does not keep
                // running off screen.
                animationDrawable.stop();
                viewload.setVisibility(View.GONE);
                loadingHeader.setVisibility(View.GONE);
            }

        }
    }

    private void initViewPhotoHeader() {
        vPhotoHeader = getLayoutInflater().inflate(R.layout.house_detail_header, null);
        llPropertyContentScroll.addView(vPhotoHeader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These lookups come after addView, once the header is part of the fragment's view tree.
        ivHousedetaiImg = (ImageView) findViewByIdExist(R.id.iv_housedetail_headerimg);
        tvHousedetailName = (TextView) findViewByIdExist(R.id.tv_housedetail_header_name);
        tvHousedetailPrice = (TextView) findViewByIdExist(R.id.tv_housedetail_header_price);
        tvHousedetailAreaname = (TextView) findViewByIdExist(R.id.tv_housedetail_header_areaname);
    }

    /**
     * 更新头
     */
    private void updateViewPhotoHeader() {
        runOnUiThreadSafety(new Runnable() {
            public void run() {
                ImageUtils.displayImage(mHouseInfoBean.getHouseImg(), ivHousedetaiImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Keeps the loaded image for getBitmap. Failed or cancelled loads leave
                        // the previous value.
                        mBitmap = bitmap;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                ViewUtils.setText(tvHousedetailName, mHouseInfoBean.getHouseName());
                ViewUtils.setText(tvHousedetailPrice, mHouseInfoBean.getHouseAvgPrice());
                // District and area names are joined with one space; a null part shows as "null"
                // through string concatenation.
                ViewUtils.setText(tvHousedetailAreaname,
                        mHouseInfoBean.getHouseDistName() + " " + mHouseInfoBean.getHouseAreaName());
            }
        });
    }

    public HouseInfoBean getHouseInfoBean() {
        return mHouseInfoBean;
    }
    public Bitmap getBitmap(){
        // Returns null until the header image has finished loading.
        return mBitmap;
    }
}
