/*
 * Pages come straight from the given fragment list, so the page count and order follow that list.
 * Titles are taken by position from TITLES.
 */
package com.renvora.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The block detail's five tabs, in the order BlockDetailActivity adds their fragments: listings,
 * offers, layouts, selling points, details.
 */
public class BlockDetailFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Only five titles exist; getPageTitle gives a sixth or later page an empty title rather than
     * failing.
     */
    private static final String[] TITLES = {"在售房源", "优惠活动", "户型图", "楼盘卖点", "楼盘详情"};
    private final List<Fragment> fragments;

    public BlockDetailFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is kept as given, so a change to it changes what this returns.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
