/*
 * Displays a building's selling-point text: onInitView finds the text view, and onInitData fills
 * it from the BlockDetailModel passed under the "model" argument.
 */
package com.renvora.agent.ui.fragment;

import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.caldador.core.view.core.BaseFragment;

/**
 * 楼盘卖点
 * Fragment
 *
 */

public class SellingPointFragment extends BaseFragment {

    private BlockDetailModel detailModel;
    private TextView tv_selling_point;
    @Override
    public int createViewById() {
        return R.layout.fragment_selling_point;
    }

    @Override
    public void onInitView() {
        tv_selling_point = (TextView) findViewById(R.id.tv_selling_point);
    }

    @Override
    public void onInitData() {
        // Depends on tv_selling_point having been found in onInitView and on the "model" argument
        // being present.
        detailModel = (BlockDetailModel) getArguments().getSerializable("model");
        tv_selling_point.setText(detailModel.getSalesPoint());
    }

}
