/*
 * On resume, reloads the store agent list once if the fragment has finished starting and the
 * refresh flag in SysSpManager is set. It clears the flag first, so later resumes skip the reload.
 */
package com.renvora.agent.fragment;

import com.renvora.agent.fragment.base.StoreAgentListFragmentWithCore;
import com.renvora.agent.manager.SysSpManager;

public class StoreAgentListFragment extends StoreAgentListFragmentWithCore {
	@Override
	public void onResume() {
		super.onResume();
		if(isFinishedStart()&&SysSpManager.getInstance(getActivity()).getRefeshStore()){
			SysSpManager.getInstance(getActivity()).setRefeshStore(false);
			toRefreshListViewFirst();
			System.out.println("StoreAgentListFragment  refresh");
		}else{
			System.out.println("StoreAgentListFragment not refresh");
		}
	}
}
