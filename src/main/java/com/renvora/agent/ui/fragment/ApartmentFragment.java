/*
 * Shows a block's floor plans in a non-scrolling grid, using the BlockDetailModel passed under the
 * "model" argument. Tapping a cell opens BlocksImgActivity with the full layout list, the photo
 * type "2" and the tapped index.
 */
package com.renvora.agent.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ApartmentAdapter;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.ui.activity.house.BlocksImgActivity;
import com.caldador.core.view.core.BaseFragment;
import com.caldador.core.view.NoScrollGridView;

import java.io.Serializable;

/**
 * 文字：户型图
 */
public class ApartmentFragment extends BaseFragment {

    private NoScrollGridView gv_apartment;
    private ApartmentAdapter adapter;
    private BlockDetailModel detailModel;
    @Override
    public int createViewById() {
        return R.layout.fragment_apartment;
    }

    @Override
    public void onInitView() {
        gv_apartment = (NoScrollGridView) findViewById(R.id.gv_apartment);
    }

    @Override
    public void onInitData() {
        // The fragment must be created with a serializable BlockDetailModel under "model". Its
        // layouts back both the grid and the image viewer.
        detailModel = (BlockDetailModel) getArguments().getSerializable("model");
        adapter = new ApartmentAdapter(getContext(),detailModel.getLayouts());
        gv_apartment.setAdapter(adapter);
        gv_apartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BlocksImgActivity.class);
                intent.putExtra("imgDataList", (Serializable) detailModel.getLayouts());
                intent.putExtra("BlockPhoto","2");
                // The index is sent as a string, so the viewer must parse it back; tapping the
                // third cell sends "2".
                intent.putExtra("position",""+position);
                startActivity(intent);
            }
        });
    }
}
