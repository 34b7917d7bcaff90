/*
 * Shows the user's point balance above a pager of two fragments, which two radio buttons switch
 * between. The balance comes from the application's stored user model, so no request is made for
 * it. Checking a radio button recolors both buttons and jumps the pager to page 0 or 1. One click
 * listener handles both the back icon and the rule link.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.ui.fragment.CommInFragment;
import com.renvora.agent.ui.fragment.CommOutFragment;
import com.renvora.agent.view.AgainstSlideViewPager;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.utils.BaseCommonUtils;

/**
 * 我的-我的积分
 */
public class MyPointsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private TextView tv_point,tv_rule;
    private LinearLayout ll;
    private RadioButton rb_commission_in,rb_commission_out;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private AgainstSlideViewPager pager; //采用自定义的ViewPager
    private ImageView left_btn_back;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_commissions);
    }

    @Override
    protected void onInitView() {
        tv_point = (TextView) findViewById(R.id.tv_point);
        ll = (LinearLayout) findViewById(R.id.ll);
        pager = (AgainstSlideViewPager) findViewById(R.id.pager);
        left_btn_back = (ImageView) findViewById(R.id.left_btn_back);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        rb_commission_in = (RadioButton) findViewById(R.id.rb_commission_in);
        rb_commission_out = (RadioButton) findViewById(R.id.rb_commission_out);
        // The pager gets its adapter here; the radio buttons only move it between positions 0 and
        // 1.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    protected void onInitData() {
        // The balance text is the stored point value followed by the unit, so 350 gives "350积分";
        // it is not refreshed while the screen is open.
        tv_point.setText(XFXApplication.getInstance().getUserModel().getUserPoint()+"积分");
        BaseCommonUtils.setFitsSystemWindows(ll);
        rb_commission_in.setOnCheckedChangeListener(this);
        rb_commission_out.setOnCheckedChangeListener(this);
        tv_rule.setOnClickListener(this);
        left_btn_back.setOnClickListener(this);
    }
    /**
     * Returning true opts this screen into BaseActivity's transparent status bar.
     */
    @Override
    protected boolean useTransparentStatusBar() {
        return true;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_btn_back:
                finish();
                break;
            case R.id.tv_rule:
                // Opens PointRuleActivity; clicks on any other id fall to the default branch and
                // are ignored.
                Intent intent = new Intent(MyPointsActivity.this, PointRuleActivity.class);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Calls with b false are ignored, so only a button becoming checked recolors the pair and
        // moves the pager.
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.rb_commission_in:
                    rb_commission_in.setTextColor(getResources().getColor(R.color.main_color));
                    rb_commission_out.setTextColor(Color.WHITE);
                    // The false argument switches pages without the scroll animation; the in
                    // button maps to page 0 and the out button to page 1.
                    pager.setCurrentItem(0,false);
                    break;
                case R.id.rb_commission_out:
                    rb_commission_in.setTextColor(Color.WHITE);
                    rb_commission_out.setTextColor(getResources().getColor(R.color.main_color));
                    pager.setCurrentItem(1,false);
                    break;
            }
        }
    }
    /**
     * Supplies the two fragments by position. Because getCount returns 2, the default branch is a
     * fallback to the page-0 fragment that normal paging does not reach.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = (Fragment) CommInFragment.newInstance(CommInFragment.class, null);
                    break;
                case 1:
                    fragment = (Fragment) CommOutFragment.newInstance(CommOutFragment.class, null);
                    break;
                default:
                    fragment = (Fragment) CommInFragment.newInstance(CommInFragment.class, null);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
