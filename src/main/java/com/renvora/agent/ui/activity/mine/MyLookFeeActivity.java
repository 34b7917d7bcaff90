/*
 * Shows one of three earnings summaries for the current user, chosen by the "pageNum" intent
 * extra: viewing fees for "1", commissions for "2", and deal rewards for any other value.
 * onInitData sets the matching title and calls getPrice1, getPrice or getPrice2. These loaders
 * differ only in the type code sent to getCommissionInfo, the fragments they show and the tab
 * labels. Each one fetches a SettlePriceModel and, only on success, installs a two-page adapter
 * whose tab titles carry the unsettled and settled totals. It then styles the tab strip and binds
 * it to the pager.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.SettlePriceModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.fragment.MyCommFeeFragment;
import com.renvora.agent.ui.fragment.MyHaveLookFeeFragment;
import com.renvora.agent.ui.fragment.MyNoCommFeeFragment;
import com.renvora.agent.ui.fragment.MyNoLookFeeFragment;
import com.renvora.agent.ui.fragment.MyNoRewardFeeFragment;
import com.renvora.agent.ui.fragment.MyRewardFeeFragment;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.PagerSlidingTabStrip;

import java.io.IOException;

import org.json.JSONException;

public class MyLookFeeActivity extends BaseActivity {
    private ViewPager vp_my_point;
    private PagerSlidingTabStrip strip;
    private String pageNum;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_look_fee);

    }

    @Override
    protected void onInitView() {
        vp_my_point = (ViewPager) findViewById(R.id.vp_my_point);
        strip = (PagerSlidingTabStrip) findViewById(R.id.indicator_my_point);
    }

    @Override
    protected void onInitData() {
        // Precondition: the caller must pass "pageNum", since equals is called on it directly. Any
        // value other than "1" or "2" falls through to the deal-reward view.
        pageNum = this.getIntent().getStringExtra("pageNum");
        Bundle bundle = new Bundle();

        if (pageNum.equals("1")){
            topbar.setTitle("我的带看费");
            getPrice1();
        }else if(pageNum.equals("2")){
            topbar.setTitle("我的佣金");
            getPrice();
        }else {
            topbar.setTitle("我的成交奖励");
            getPrice2();
        }

    }

    /**
     * Commission view: requests type "2" and pairs the unsettled and settled commission fragments
     * with the fetched totals.
     */
    private void getPrice() {
        new GetObjThreadExtension<SettlePriceModel>(MyLookFeeActivity.this, new SettlePriceModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getCommissionInfo("2", XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isOk, final SettlePriceModel settleCount) {

                // When isOk is false nothing below runs, so the screen keeps its title but shows
                // no tabs or pages.
                if (isOk) {
                    // A new FragmentPagerAdapter is created each time a loader succeeds, and it
                    // reads the fetched totals through the final parameter settleCount.
                    vp_my_point.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        // Titles are built once, when the adapter is made, from each total, a line
                        // break and a label. An unsettled value of 120.00 gives "120.00\n待结佣金(元)",
                        // shown on two lines.
                        String[] titles = { settleCount.getUnSettle() + "\n待结佣金(元)", settleCount.getSettled() + "\n已结佣金(元)" };

                        @Override
                        public Fragment getItem(int position) {

                            // Position 0 is the unsettled list and position 1 the settled list,
                            // matching the order of titles; getCount limits positions to these
                            // two.
                            return position == 0 ? (Fragment) BaseFragment.newInstance(MyNoCommFeeFragment.class, null) : (Fragment) BaseFragment.newInstance(MyCommFeeFragment.class, null);
                        }

                        @Override
                        public int getCount() {
                            return 2;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles[position];
                        }
                    });
                    // The strip is styled before it is bound to the pager: gray for unselected
                    // labels and orange for the selected one.
                    strip.setTextColor(getResources().getColor(R.color.text_color_gray));
                    strip.setTextSize(20);
                    strip.setTabTextColorSel(getResources().getColor(R.color.orange));
                    strip.setViewPager(vp_my_point);
                }

            }
        }.start();
    }
    /**
     * Viewing-fee view: same flow as getPrice, with type "1" and the viewing-fee fragments and
     * labels.
     */
    private void getPrice1() {
        new GetObjThreadExtension<SettlePriceModel>(MyLookFeeActivity.this, new SettlePriceModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getCommissionInfo("1", XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isOk, final SettlePriceModel settleCount) {

                if (isOk) {
                    vp_my_point.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        String[] titles = { settleCount.getUnSettle() + "\n待结带看费(元)", settleCount.getSettled() + "\n已结带看费(元)" };

                        @Override
                        public Fragment getItem(int position) {

                            return position == 0 ? (Fragment) BaseFragment.newInstance(MyNoLookFeeFragment.class, null) : (Fragment) BaseFragment.newInstance(MyHaveLookFeeFragment.class, null);
                        }

                        @Override
                        public int getCount() {
                            return 2;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles[position];
                        }
                    });
                    strip.setTextColor(getResources().getColor(R.color.text_color_gray));
                    strip.setTextSize(20);
                    strip.setTabTextColorSel(getResources().getColor(R.color.orange));
                    strip.setViewPager(vp_my_point);
                }

            }
        }.start();
    }
    /**
     * Deal-reward view: same flow again, with type "3" and the reward fragments and labels.
     */
    private void getPrice2() {
        new GetObjThreadExtension<SettlePriceModel>(MyLookFeeActivity.this, new SettlePriceModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getCommissionInfo("3", XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isOk, final SettlePriceModel settleCount) {

                if (isOk) {
                    vp_my_point.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        String[] titles = {settleCount.getUnSettle() + "\n待结成交奖励(元)", settleCount.getSettled() + "\n已结成交奖励(元)"};

                        @Override
                        public Fragment getItem(int position) {

                            return position == 0 ? (Fragment) BaseFragment.newInstance(MyNoRewardFeeFragment.class, null) : (Fragment) BaseFragment.newInstance(MyRewardFeeFragment.class, null);
                        }

                        @Override
                        public int getCount() {
                            return 2;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return titles[position];
                        }
                    });

                    strip.setTextColor(getResources().getColor(R.color.text_color_gray));
                    strip.setTextSize(20);
                    // Only this view calls setShouldExpand(true); the commission and viewing-fee
                    // strips leave that setting unchanged.
                    strip.setShouldExpand(true);
                    strip.setTabTextColorSel(getResources().getColor(R.color.orange));
                    strip.setViewPager(vp_my_point);
                }

            }
        }.start();
    }


}
