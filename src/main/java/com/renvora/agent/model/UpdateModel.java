/*
 * Holds five strings, updateInfo, updateUrl, updateCode, updateName and updateSize, each written
 * by a setter and returned as is by its getter.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class UpdateModel extends BaseModel {

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setUpdateCode(String updateCode) {
        this.updateCode = updateCode;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateSize(String updateSize) {
        this.updateSize = updateSize;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateCode() {
        return updateCode;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getUpdateSize() {
        return updateSize;
    }

    private String updateInfo;
    private String updateUrl;
    /**
     * updateCode and updateSize are text, not numbers, so comparing or summing them means the
     * caller must parse them first; an unset field reads null.
     */
    private String updateCode;
    private String updateName;
    private String updateSize;
}
