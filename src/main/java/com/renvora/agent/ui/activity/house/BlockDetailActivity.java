/*
 * Shows the details of one property block. It reads a block id from the launching Intent and
 * requests the block's model from ServerApis, together with the application's location id. When
 * the request succeeds it fills the header text, up to three commission labels, a five-tab
 * fragment pager and a header image carousel with a page counter. The loaded model is kept in
 * blockDetail, which every tap in onClick needs: until a load succeeds, taps do nothing. The taps
 * open a map, the commission list, the phone dialer, the client list or a report form, each
 * passing fields of that model.
 */
package com.renvora.agent.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvora.agent.R;
import com.renvora.agent.adapter.BlockDetailFragmentAdapter;
import com.renvora.agent.adapter.ImageFragmentAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.activity.client.AddReportCustomerActivity;
import com.renvora.agent.ui.fragment.ApartmentFragment;
import com.renvora.agent.ui.fragment.BlockDetailInfoFragment;
import com.renvora.agent.ui.fragment.FavorableFragment;
import com.renvora.agent.ui.fragment.ListingsFragment;
import com.renvora.agent.ui.fragment.SellingPointFragment;
import com.renvora.agent.utils.ShareUtils;
import com.renvora.agent.utils.StringUtil;
import com.renvora.agent.view.ShareDialog;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.PagerSlidingTabStrip;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

/**
 *@ClassName：BlockDetailActivity
 *@description:楼盘详情
 */
public class BlockDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Pager holding the five detail tabs and bound to strip; separate from view_pager, which is
     * the header image carousel.
     */
    private ViewPager vp_block_detail;
    private ArrayList<Fragment> fragmentList;
    private PagerSlidingTabStrip strip;
    private LinearLayout ll_location, ll_commissions, ll_principal, ll_resident, ll_my_client;
    private TextView tv_location, tv_take_look, tv_demand, tv_block_detail;
    private TextView tv_first, tv_second, tv_third, btn_order, tv_pager;
    private ViewPager view_pager;
    /**
     * Read from the "blockId" extra of the launching Intent and sent unchanged in the server
     * request.
     */
    private String blockId;
    /**
     * Model from the last successful request; it stays null until then, and onClick ignores taps
     * while it is null.
     */
    private BlockDetailModel blockDetail;

    /**
     * Share dialog, built anew on each top-bar tap; doShare can only work on it after such a tap.
     */
    private ShareDialog dialog;

    @Override
    protected void create(Bundle bundle) {
        setContentView(R.layout.activity_block_detail);
    }

    @Override
    protected void onInitView() {
        vp_block_detail = (ViewPager) findViewById(R.id.vp_block_detail);
        strip = (PagerSlidingTabStrip) findViewById(R.id.indicator_block_detail);
        // The icon is set here, but the top-bar tap handler is attached only in initData, once
        // data has loaded.
        topbar.setRightIcon(R.drawable.icon_share);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        ll_commissions = (LinearLayout) findViewById(R.id.ll_commissions);
        ll_principal = (LinearLayout) findViewById(R.id.ll_principal);
        ll_resident = (LinearLayout) findViewById(R.id.ll_resident);
        ll_my_client = (LinearLayout) findViewById(R.id.ll_my_client);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_take_look = (TextView) findViewById(R.id.tv_take_look);
        tv_demand = (TextView) findViewById(R.id.tv_demand);
        tv_block_detail = (TextView) findViewById(R.id.tv_block_detail);
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_third = (TextView) findViewById(R.id.tv_third);
        btn_order = (TextView) findViewById(R.id.btn_order);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void onInitData() {
        // Created before getData because initViewPager appends the tab fragments to it when the
        // response arrives.
        fragmentList = new ArrayList<>();
        blockId = getIntent().getStringExtra("blockId");
        // The location id is concatenated with "" so it is passed as the city id string; the
        // response is handled in onEnd.
        getData(blockId, XFXApplication.getInstance().getLocationId() + "");
        // Listeners can be attached before the data arrives because onClick returns early while
        // blockDetail is null.
        ll_location.setOnClickListener(this);
        ll_commissions.setOnClickListener(this);
        ll_principal.setOnClickListener(this);
        ll_resident.setOnClickListener(this);
        ll_my_client.setOnClickListener(this);
        btn_order.setOnClickListener(this);
    }

    /**
     * 请求数据
     *
     * @param blockId
     * @param cityId
     */
    private void getData(String blockId, String cityId) {
        // Runs the request with a loading dialog. runInBackgroundGetObj returns the raw StdModel,
        // and onEnd receives it together with a parsed BlockDetailModel and a success flag.
        new GetObjThreadExtension<BlockDetailModel>(this, new BlockDetailModel(), getLoadingDialog("正在加载中...")) {

            @Override
            public StdModel runInBackgroundGetObj()
                    throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getBlockInfo(blockId, cityId);
            }

            @Override
            public void onEnd(StdModel model, boolean isSucceed, BlockDetailModel result) {
                Log.d("zz", "zz");
                // On failure or a null result nothing is filled in, so the page stays empty and
                // blockDetail stays null.
                if (isSucceed && result != null) {
                    // Stored first so onClick can use it; the text, tabs, counter and carousel are
                    // then all filled from this same model.
                    blockDetail = result;
                    initData(result);
                    initViewPager(result);
                    // The counter starts on the first image; with 5 carousel images it reads
                    // "1/5", and onPageSelected keeps it current.
                    tv_pager.setText("1/" + result.getShufflingImgs().size());
                    initHeaderViewPager(result);
                }
            }
        }.start();
    }

    /**
     * 初始化ViewPager
     *
     * @param result
     */
    private void initViewPager(BlockDetailModel result) {

        // One Bundle is shared by all five tabs, and each tab receives the whole model under
        // "model".
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", result);

        // The order of these adds is the tab order that strip shows.
        fragmentList.add(BaseFragment.newInstance(ListingsFragment.class, bundle));
        fragmentList.add(BaseFragment.newInstance(FavorableFragment.class, bundle));
        fragmentList.add(BaseFragment.newInstance(ApartmentFragment.class, bundle));
        fragmentList.add(BaseFragment.newInstance(SellingPointFragment.class, bundle));
        fragmentList.add(BaseFragment.newInstance(BlockDetailInfoFragment.class, bundle));

        vp_block_detail.setAdapter(new BlockDetailFragmentAdapter(getSupportFragmentManager(), fragmentList));
        vp_block_detail.setOffscreenPageLimit(0);
        strip.setViewPager(vp_block_detail);
        strip.setAllCaps(false);
        strip.setTextColor(getResources().getColor(R.color.text_color_gray));
        strip.setTextSize(14);
        strip.setTabTextColorSel(getResources().getColor(R.color.main_color));
    }


    /**
     * 初始化楼盘顶部ViewPager
     *
     * @param blockDetailModel
     */
    private void initHeaderViewPager(final BlockDetailModel blockDetailModel) {
        // Carousel over getShufflingImgs; each image URL is the list element's toString().
        view_pager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return blockDetailModel.getShufflingImgs().size();
            }

            @Override
            public String getImageUrl(int position) {
                return blockDetailModel.getShufflingImgs().get(position).toString();
            }

            @Override
            public void onImageClick(int position) {
                // Tapping any image opens the album with the whole getImgs list, not the carousel
                // list, and without the tapped position.
                Intent intent = new Intent(BlockDetailActivity.this, BlockPhotoActivity.class);
                // The cast requires the returned list to be Serializable at runtime; otherwise it
                // throws ClassCastException.
                intent.putExtra("imgs", (Serializable) blockDetailModel.getImgs());
                startActivity(intent);
            }
        });

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the zero-based page into a one-based counter: page index 2 of 5 shows
                // "3/5".
                tv_pager.setText((position + 1) + "/" + blockDetailModel.getShufflingImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 填充数据
     */
    private void initData(final BlockDetailModel blockDetailModel) {
        if (blockDetailModel != null) {
            tv_location.setText(blockDetailModel.getAddress());
            tv_take_look.setText(blockDetailModel.getTakeLookIncentive());
            tv_demand.setText(blockDetailModel.getDemand());
            // The name and average price, joined by a tab, are written only when getBaseInfo is
            // non-null.
            if (blockDetailModel.getBaseInfo() != null) {
                tv_block_detail.setText(StringUtil.parseEmpty(blockDetailModel.getBlockName()) + "\t" + StringUtil.parseEmpty(blockDetailModel.getAvgPrice()));
            }
            // At most three commission labels are filled. Three or more entries fill all three
            // labels and ignore the rest; two entries fill the first two; one fills the first;
            // zero leaves every label as the layout set it. Each label reads val and unit, a line
            // break, then keyTitle; for example val "2", unit "%" and keyTitle "Deal" give "2%"
            // above "Deal".
            if (blockDetailModel.getCommissions().size() >= 3) {
                tv_first.setVisibility(View.VISIBLE);
                tv_second.setVisibility(View.VISIBLE);
                tv_third.setVisibility(View.VISIBLE);
                tv_first.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getKeyTitle()));
                tv_second.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getKeyTitle()));
                tv_third.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(2).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(2).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(2).getKeyTitle()));
            }
            if (blockDetailModel.getCommissions().size() == 2) {
                tv_first.setVisibility(View.VISIBLE);
                tv_second.setVisibility(View.VISIBLE);
                tv_first.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getKeyTitle()));
                tv_second.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(1).getKeyTitle()));
            }
            if (blockDetailModel.getCommissions().size() == 1) {
                tv_first.setVisibility(View.VISIBLE);
                tv_first.setText(StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getVal()) +
                        StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getUnit()) + "\n" + StringUtil.parseEmpty(blockDetailModel.getCommissions().get(0).getKeyTitle()));
            }

            //点击分享
            topbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the top bar builds a new ShareDialog for this model and gives it
                    // a listener that only logs the start, success, failure and finish of a share.
                    dialog = new ShareDialog(BlockDetailActivity.this, BlockDetailActivity.this, blockDetailModel);
                    dialog.setOnShareListener(new ShareUtils.OnShareListener() {
                        @Override
                        public void onFailed(SHARE_MEDIA platform) {
                            android.util.Log.d("BlockDetail", "failed");
                        }

                        @Override
                        public void onFinish(SHARE_MEDIA platform) {
                            android.util.Log.d("BlockDetail", "finish");
                        }

                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                            android.util.Log.d("BlockDetail", "start");
                        }

                        @Override
                        public void onSucceed(SHARE_MEDIA platform) {
                            android.util.Log.d("BlockDetail", "success");
                        }
                    });
                }
            });
        }
    }

    /**
     * 分享
     */
    private void doShare() {
        // Replaces the dialog's listener with one that only logs; dialog must already have been
        // built by a top-bar tap.
        dialog.setOnShareListener(new ShareUtils.OnShareListener() {
            @Override
            public void onFailed(SHARE_MEDIA platform) {
                android.util.Log.d("BlockDetail", "failed");
            }

            @Override
            public void onFinish(SHARE_MEDIA platform) {
                android.util.Log.d("BlockDetail", "finish");
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
                android.util.Log.d("BlockDetail", "start");
            }

            @Override
            public void onSucceed(SHARE_MEDIA platform) {
                android.util.Log.d("BlockDetail", "success");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch reads blockDetail, so taps made before a successful load are dropped.
        if (blockDetail == null) {
            return;
        }
        // One Intent is shared by whichever branch runs; ids not listed here fall through the
        // switch without starting anything.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_location:
                //定位详情
                if (TextUtils.isEmpty(blockDetail.getLatitude()) || TextUtils.isEmpty(blockDetail.getLongitude())) {
                    break;
                }
                // Only reached when both latitude and longitude are non-empty; otherwise the
                // location tap does nothing.
                intent.setClass(this, LocationMapActivity.class);
                intent.putExtra("latitude", blockDetail.getLatitude());
                intent.putExtra("longitude", blockDetail.getLongitude());
                intent.putExtra("name", blockDetail.getBlockName());
                startActivity(intent);
                break;
            case R.id.ll_commissions:
                intent.setClass(this, CommissionsActivity.class);
                // The cast requires getCommissions to return a Serializable list; the rule text is
                // sent alongside it.
                intent.putExtra("commissions", (Serializable) blockDetail.getCommissions());
                intent.putExtra("ruleInfo", blockDetail.getRuleInfo());
                startActivity(intent);
                break;
            case R.id.ll_principal:
                // The principal tap dials contact1 and the resident tap dials contact2, both
                // through BaseCommonUtils.callPhone.
                BaseCommonUtils.callPhone(this, blockDetail.getContact1());
                break;
            case R.id.ll_resident:
                BaseCommonUtils.callPhone(this, blockDetail.getContact2());
                break;
            case R.id.ll_my_client:
                //我的报备
                intent.setClass(this, MyClientActivity.class);
                // The block id is handed over through the application object, not as an Intent
                // extra.
                XFXApplication.getInstance().setBlockId(blockDetail.getRowId());
                startActivity(intent);
                break;
            case R.id.btn_order:
                //请求新增报备
                intent.setClass(this, AddReportCustomerActivity.class);
                intent.putExtra("blockName", blockDetail.getBlockName());
                // The row id is sent as a string by concatenating it with "", while the block name
                // is sent as it is.
                intent.putExtra("blockId", blockDetail.getRowId() + "");
                startActivity(intent);
                break;
        }
    }
}
