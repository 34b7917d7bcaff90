package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * A delivery address of the agent (GetShippingAddressList, GetShippingAddressInfo).
 * addressIsSelect is the mark ManageAddressActivity sets on rows chosen for deletion; the list
 * screen clears it on every load.
 */
public class AddressModel extends BaseModel {

    private String addressId;
    private String name;
    /** "先生" or "女士", as EditAddressActivity sends it. */
    private String gender;
    private String mobile;
    private String address;
    private boolean addressIsSelect;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public boolean getAddressIsSelect() {
        return addressIsSelect;
    }

    public void setAddressIsSelect(boolean addressIsSelect) {
        this.addressIsSelect = addressIsSelect;
    }
}
