/*
 * Shows three ranking pages in a pager and switches between them with three radio buttons. The
 * pager adapter builds a separate ranking fragment for each page and tells it its page through a
 * "type" string argument. Checking a button gives it the main colour, turns the other two white
 * and jumps to its page without animation. Only the button checks move the pager here; nothing
 * shown listens for page changes to update the buttons.
 */
package com.renvora.agent.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.renvora.agent.R;
import com.renvora.agent.ui.fragment.RankDealFragment;
import com.renvora.agent.ui.fragment.RankLookFragment;
import com.renvora.agent.ui.fragment.RankRecomFragment;
import com.renvora.agent.view.AgainstSlideViewPager;
import com.caldador.core.view.core.BaseActivity;

/**
 * 排行榜
 */

public class RankingListActivity extends BaseActivity implements RadioButton.OnCheckedChangeListener {


    private RadioButton rb_recomm,rb_look,rb_deal;

    private AgainstSlideViewPager pager;
    private SectionsPagerAdapter mSectionsPagerAdapter;


    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ranking_list);
    }

    @Override
    protected void onInitView() {
        rb_recomm=(RadioButton) findViewById(R.id.rb_recomm);
        rb_look=(RadioButton) findViewById(R.id.rb_look);
        rb_deal=(RadioButton) findViewById(R.id.rb_deal);
        pager=(AgainstSlideViewPager) findViewById(R.id.pager);
    }

    @Override
    protected void onInitData() {
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mSectionsPagerAdapter);

        rb_recomm.setOnCheckedChangeListener(this);
        rb_look.setOnCheckedChangeListener(this);
        rb_deal.setOnCheckedChangeListener(this);
    }

    /**
     * Events for a button being unchecked (b false) are ignored, so only the button that becomes
     * checked changes the colours and the page. For example, checking rb_deal colours it, whitens
     * the other two and shows page 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.rb_recomm:
                    rb_recomm.setTextColor(getResources().getColor(R.color.main_color));
                    rb_look.setTextColor(Color.WHITE);
                    rb_deal.setTextColor(Color.WHITE);
                    pager.setCurrentItem(0, false);
                    break;
                case R.id.rb_look:
                    rb_recomm.setTextColor(Color.WHITE);
                    rb_look.setTextColor(getResources().getColor(R.color.main_color));
                    rb_deal.setTextColor(Color.WHITE);
                    pager.setCurrentItem(1, false);
                    break;
                case R.id.rb_deal:
                    rb_recomm.setTextColor(Color.WHITE);
                    rb_look.setTextColor(Color.WHITE);
                    rb_deal.setTextColor(getResources().getColor(R.color.main_color));
                    pager.setCurrentItem(2, false);
                    break;
            }
        }
    }

    /**
     * Maps pager positions 0, 1 and 2 to RankRecomFragment, RankLookFragment and RankDealFragment,
     * passing "type" "0", "1" and "2".
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
         * each page's arguments are built once.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putString("type", "0");
                    fragment = RankRecomFragment.newInstance(RankRecomFragment.class, bundle);
                    break;
                case 1:
                    bundle.putString("type", "1");
                    fragment = RankLookFragment.newInstance(RankLookFragment.class, bundle);
                    break;
                case 2:
                    bundle.putString("type", "2");
                    fragment = RankDealFragment.newInstance(RankDealFragment.class, bundle);
                    break;
                // The pager only asks for positions below getCount, which is 3, so this branch is
                // not reached through the pager. It would return RankRecomFragment with no
                // arguments.
                default:
                    fragment = RankRecomFragment.newInstance(RankRecomFragment.class, null);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }
}
