/*
 * Adds an address and add-customer section below the sections built by the parent class. initViews
 * adds the section after super.initViews, and toUpdateView fills in the address after the parent's
 * update. Tapping add-customer opens AddCustomerActivity with a HousesBean holding the house id
 * and name when logged in, and LoginActivity otherwise. Tapping the address opens the map only
 * when Configs.isOpenMap is set and both coordinates are present.
 */
package com.renvora.agent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.HousesBean;
import com.renvora.agent.config.Configs;
import com.renvora.agent.ui.ActivityBaiduMap;
import com.renvora.agent.ui.AddCustomerActivity;
import com.renvora.agent.ui.LoginActivity;
import com.caldador.mobile.util.ViewUtils;

public class HouseDetailFragmentwithAddressCust extends HouseDetailFragmentWithCore {

    private View vAddressCust;
    private TextView tvHousedetailAddress, tvHousedetailAddcust;
    private View ll_add_customer, ll_address;

    @Override
    public void initViews() {
        super.initViews();
        initViewAddressCust();
    }

    @Override
    protected void toUpdateView() {
        super.toUpdateView();
        toUpdateViewAddressCust();
    }

    private void initViewAddressCust() {
        // Inflated with no parent; the LayoutParams given to addView set its full width.
        vAddressCust = LayoutInflater.from(getActivity()).inflate(
                R.layout.house_detail_address_customer, null);
        llPropertyContentScroll.addView(vAddressCust, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvHousedetailAddress = (TextView) findViewByIdExist(R.id.tv_housedetail_address);
        tvHousedetailAddcust = (TextView) findViewByIdExist(R.id.tv_housedetail_addcust);
        ll_address = findViewByIdExist(R.id.ll_address);
        ll_add_customer = findViewByIdExist(R.id.add_customer);
        ll_add_customer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (isLogin()) {
                    // The bean carries only the block id from the host activity and the name from
                    // the current mHouseInfoBean.
                    HousesBean mHouseBean = new HousesBean();
                    mHouseBean.setBlockId(getHouseId());
                    mHouseBean.setBlockName(mHouseInfoBean.getHouseName());
                    AddCustomerActivity.toHere(getActivity(), mHouseBean, null);
                } else {
                    LoginActivity.toHere(getActivity());
                }
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Configs.isOpenMap) {
                    Bundle bundle = new Bundle();
                    // A null bean ends the click. An empty address is only logged, and the click
                    // goes on to the coordinate check.
                    if (mHouseInfoBean != null) {
                        if (TextUtils.isEmpty(mHouseInfoBean.getHouseAddress())) {
                            Log.d("postion", "mHouseInfoBean.getHouseAddress()==null");
                        }

                    } else {
                        return;
                    }
                    // Both coordinates must be non-empty. For example, "31.23" becomes 31.23f
                    // below, while non-numeric text makes Float.parseFloat throw
                    // NumberFormatException.
                    if (TextUtils.isEmpty(mHouseInfoBean.getLatitude())
                            || TextUtils.isEmpty(mHouseInfoBean.getLongitude())) {
                        return;
                    }
                    // The map activity reads the keys "postion", "latitude" and "longitude".
                    bundle.putString("postion", mHouseInfoBean.getHouseAddress());
                    bundle.putFloat("latitude", Float.parseFloat(mHouseInfoBean.getLatitude()));
                    bundle.putFloat("longitude", Float.parseFloat(mHouseInfoBean.getLongitude()));

                    ActivityBaiduMap.toHere(getActivity(), bundle);
                }
            }
        });

    }

    /**
     * 更新地址和带看
     */
    private void toUpdateViewAddressCust() {
        runOnUiThreadSafety(new Runnable() {
            public void run() {
                // The address text is set on the UI thread, like the parent's header update.
                ViewUtils.setText(tvHousedetailAddress, mHouseInfoBean.getHouseAddress());
            }
        });
    }
}
