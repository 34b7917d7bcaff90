package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * A block on sale that a customer can be recommended to (GetRecommendBlockList), as listed by
 * AdvisedHouseListActivity.
 */
public class AdvisedHouseModel extends BaseModel {

    private int blockId;
    private String blockName;
    private String districtName;
    private String address;

    public int getBlockId() {
        return blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }
}
