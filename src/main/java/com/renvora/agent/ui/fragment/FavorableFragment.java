/*
 * Shows the active-info text of a BlockDetailModel that is passed in as the "model" argument.
 */
package com.renvora.agent.ui.fragment;

import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.caldador.core.view.core.BaseFragment;

public class FavorableFragment extends BaseFragment{

	private TextView tv_favorable;
	private BlockDetailModel detailModel;

	@Override
	public int createViewById() {
		return R.layout.fragment_favorable;
	}

	@Override
	public void onInitView() {
		tv_favorable=(TextView)findViewById(R.id.tv_favorable);
	}

	@Override
	public void onInitData() {
		// Relies on onInitView having run first to find tv_favorable, and on a BlockDetailModel
		// stored under "model".
		detailModel=(BlockDetailModel)getArguments().getSerializable("model");
		tv_favorable.setText(detailModel.getActiveInfo());
		}
}
