/*
 * All tab switching goes through showTab, which keeps current (the index of the tab on screen) and
 * one fragment slot per entry of TAB_IDS. onInitData shows the first tab, and onClick maps the
 * clicked view's id back to its index. A switch hides the old fragment and adds or shows the new
 * one in a single transaction, then moves the selected state from the old tab view to the new one.
 */
package com.renvora.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvora.agent.ui.fragment.ClientFragment;
import com.renvora.agent.ui.fragment.HomeFragment;
import com.renvora.agent.ui.fragment.MessageListFragment;
import com.renvora.agent.ui.fragment.MineFragment;
import com.caldador.core.view.core.BaseActivity;

/**
 * Main screen: hosts the houses, clients, messages and mine tabs. Each tab's fragment is created
 * the first time its tab is touched and kept, hidden, while another tab shows.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Order matters: an index here is also the slot in fragments and the case in newTab, so 0
	 * gives HomeFragment and 3 gives MineFragment.
	 */
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_client, R.id.tab_message, R.id.tab_mine };
	private final Fragment[] fragments = new Fragment[TAB_IDS.length];
	/**
	 * -1 means no tab is shown yet, so the first showTab has nothing to hide or deselect.
	 */
	private int current = -1;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void onInitView() {
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onInitData() {
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the tab already on screen commits no transaction.
		if (index == current) {
			return;
		}
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			trans.hide(fragments[current]);
			findViewById(TAB_IDS[current]).setSelected(false);
		}
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			// Added only on the first visit; later visits use show instead.
			trans.add(R.id.main_container, fragments[index]);
		} else {
			trans.show(fragments[index]);
		}
		trans.commit();
		findViewById(TAB_IDS[index]).setSelected(true);
		current = index;
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new HomeFragment();
		case 1:
			return new ClientFragment();
		case 2:
			return new MessageListFragment();
		default:
			return new MineFragment();
		}
	}
}
