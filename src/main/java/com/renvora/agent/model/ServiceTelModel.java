/*
 * Wraps one phone-number string behind a setter and getter; it reads null until set.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class ServiceTelModel extends BaseModel {

    private String servicePhone;

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
