/*
 * Unsettled-commission list: the shared commission list with its own request and click target.
 */
package com.renvora.agent.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.bean.CommissionItemVo;
import com.renvora.agent.manager.UserSpManager;
import com.renvora.agent.ui.CommissionDetailActivity;

/**
 * 代结佣金
 * 
 */
public class CommissionNotListFragment extends CommissionListFragment {

	@Override
	protected String getLoadDataUrl(int pageNum) {
		// Uses the url argument when it is not empty; otherwise it requests this user's records
		// with statusId 0.
		return TextUtils.isEmpty(url)?
		String.format("http://app.agent.example:8522/BMNative/GetCmCost_Status?pageIndex=%s&pageSize=%s&uid=%s&statusId=0", pageNum,
				getPageSize(), UserSpManager.getInstance(getActivity())
						.getUserId()):url;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Hands the clicked item to the detail screen, with 0 where the settled list passes 1.
		 CommissionItemVo commissionItem = (CommissionItemVo)parent.getAdapter().getItem(position);
		 CommissionDetailActivity.toHere(getActivity(), commissionItem, 0);
	}
}
