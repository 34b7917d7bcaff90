/*
 * Shows a block's album as a grid. The list of Imgs arrives as the Serializable "imgs" extra,
 * which BlockDetailActivity's carousel sends, and is handed to BlockPhotoAdapter. Without that
 * extra the grid gets no adapter and stays empty.
 */
package com.renvora.agent.ui.activity.house;

import android.os.Bundle;
import android.widget.GridView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.BlockPhotoAdapter;
import com.renvora.agent.model.BlockDetailModel;
import com.caldador.core.view.core.BaseActivity;

import java.util.List;

/**
 *@ClassName：BlockPhotoActivity
 *@description:楼盘相册
 */
public class BlockPhotoActivity extends BaseActivity {


    private GridView gv_house;
    private List<BlockDetailModel.Imgs> imgs;
    private BlockPhotoAdapter adapter;

    @Override
    protected void create(Bundle bundle) {
        setContentView(R.layout.activity_block_photo);

    }

    @Override
    protected void onInitView() {
        gv_house = (GridView) findViewById(R.id.gv_house);
    }

    @Override
    protected void onInitData() {
        imgs = (List<BlockDetailModel.Imgs>) getIntent().getSerializableExtra("imgs");
        if (imgs != null) {
            adapter = new BlockPhotoAdapter(this, imgs);
            gv_house.setAdapter(adapter);
        }
    }

}
