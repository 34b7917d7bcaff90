package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * The SMS (or voice) code the server sent for a phone number (GetCodeInfo). The register and
 * forgotten-password screens compare what the user types against it.
 */
public class MessageCodeModel extends BaseModel {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
