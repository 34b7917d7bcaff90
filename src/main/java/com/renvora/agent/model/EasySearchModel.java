package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * A block found by name (GetBlockNameList). Also kept as JSON in the search history, so it keeps
 * bean getters and setters.
 */
public class EasySearchModel extends BaseModel {
    private int blockId;
    private String blockName;

    public int getBlockId() {
        return blockId;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
}
