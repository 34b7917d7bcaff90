/*
 * Shows the housing text of the block detail that is passed in the fragment's "model" argument.
 */
package com.renvora.agent.ui.fragment;

import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.caldador.core.view.core.BaseFragment;

/**
 * 在售列表fragment
 *
 * @Name com.renvora.agent.ui.fragment
 */

public class ListingsFragment extends BaseFragment {
    private BlockDetailModel detailModel;
    private TextView tv_listing;

    @Override
    public int createViewById() {
        return R.layout.fragment_listing;
    }

    @Override
    public void onInitView() {
        tv_listing = (TextView) findViewById(R.id.tv_listing);
    }

    @Override
    public void onInitData() {
        // The arguments must be set and must hold a BlockDetailModel under "model"; without
        // arguments, getArguments() returns null and this throws.
        detailModel = (BlockDetailModel) getArguments().getSerializable("model");
        tv_listing.setText(detailModel.getHousing());
    }
}
