package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * One contact read from the phone's address book by ContactsActivity: the display name, its last
 * phone number ("" when it has none) and the index letter (A-Z, or "#") it is grouped under.
 */
public class ContactsModel extends BaseModel {

    private String name;
    private String phoneNumber;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
