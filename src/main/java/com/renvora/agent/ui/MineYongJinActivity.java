/*
 * Reuses the bonus screen for commission: it turns off the total-money fetch, relabels the settled
 * and pending headings, and supplies two YongJinListFragment pages built with the arguments "-1"
 * and "1".
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renvora.agent.fragment.YongJinListFragment;

import java.util.ArrayList;
import java.util.List;

public class MineYongJinActivity extends MineBonusActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent already sees the flag while it creates the
        // screen.
        needGetTotalMoney = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        tv_yijie_text.setText("已结佣金(元)");
        tv_daijie_text.setText("待结佣金(元)");
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add((Fragment) YongJinListFragment.getInstance(YongJinListFragment.class.getName(), setArgs("-1")));
        list.add((Fragment) YongJinListFragment.getInstance(YongJinListFragment.class.getName(), setArgs("1")));
        return list;

    }

}
