package com.renvora.agent.fragment;

import com.renvora.agent.R;

/**
 * The "mine" tab of the main screen; its content and actions come from MineFragmentWithCore.
 */
public class MineFragment extends MineFragmentWithCore {

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mine;
	}
}
