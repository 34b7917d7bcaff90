/*
 * Adds an intended-houses section below the customer header. initViews appends it after the
 * parent's sections. toUpdateView refreshes the parent's header first, then redraws one row per
 * recommendation in mCustomerBean. The add row opens AddCustomerActivity with the current
 * customer.
 */
package com.renvora.agent.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CustRecomInfoBean;
import com.renvora.agent.ui.AddCustomerActivity;

public class CustomerDetailFragmentWithWillHouses extends
		CustomerDetailFragmentWithCore {

	private View vWillHosues;
	private LinearLayout llWillHousesContent;
	private LinearLayout llWillHousesAdd;
	
	private void initViewWillHouses() {
		vWillHosues = getLayoutInflater().inflate(R.layout.customer_detail_willhouse, null);
		llCustomerDetailContentScroll.addView(vWillHosues,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		llWillHousesContent = findViewByIdExist(R.id.ll_customerdetail_willhouses_content);
		llWillHousesAdd = findViewByIdExist(R.id.ll_customerdetail_willhouses_addcust);
		llWillHousesAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes whatever mCustomerBean holds at click time, which is null until cached or
				// loaded data has been set.
				AddCustomerActivity.toHere(getActivity(), mCustomerBean, null);
			}
		});
	}
	
	private void toUpdateViewWillHouses() {
		runOnUiThreadSafety(new Runnable() {
			@Override
			public void run() {
				// Cleared first so that repeated updates replace the rows instead of appending
				// duplicates. getRecominfos must not return null here.
				llWillHousesContent.removeAllViews();
				for(CustRecomInfoBean item:mCustomerBean.getRecominfos()){
					View mView = getLayoutInflater().inflate(R.layout.customer_detail_willhouse_item, null);
					TextView name = (TextView) mView.findViewById(R.id.tv_customerdetail_willhouse_item_name);
					TextView area = (TextView) mView.findViewById(R.id.tv_customerdetail_willhouse_item_area);
					name.setText(item.getHousesName());
					area.setText(item.getHousesArea());
					llWillHousesContent.addView(mView);
				}
			}
		});
	}
	
	@Override
	public void initViews() {
		super.initViews();
		initViewWillHouses();
	}
	
	@Override
	protected void toUpdateView() {
		super.toUpdateView();
		toUpdateViewWillHouses();
	}
	
}
