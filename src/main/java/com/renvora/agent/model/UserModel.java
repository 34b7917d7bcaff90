/*
 * Holds fourteen string fields about one user and a shop, from name, id and role to sign-in values
 * and shop address. Each field is set and read through its own accessor pair, with no checks or
 * conversions. The fields are scattered between the accessors, and their position has no effect.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

public class UserModel extends BaseModel {

    private String userName;
    private String userId;
    private String userGender;
    private String userExpertise;
    private String userCompanyName;
    /**
     * This field and hasSignIn are both strings, so a caller testing sign-in state must compare
     * text or parse it; an unset value reads null rather than false or zero.
     */
    private String nexSignInPoint;
    private String hasSignIn;

    public String getUserCompanyName() {
        return userCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    private String userPhone;
    private String userPhoto;
    /**
     * userPoint is also a string, so point arithmetic needs parsing, and userRole is free text
     * that nothing here checks.
     */
    private String userPoint;
    private String userRole;

    public String getUserShopId() {
        return userShopId;
    }

    public void setUserShopId(String userShopId) {
        this.userShopId = userShopId;
    }

    /**
     * Held as a string, like ShopModel's ushopid; nothing in this class links the two.
     */
    private String userShopId;

    public String getUshopAddress() {
        return ushopAddress;
    }

    public void setUshopAddress(String ushopAddress) {
        this.ushopAddress = ushopAddress;
    }

    private String ushopAddress;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserExpertise() {
        return userExpertise;
    }

    public void setUserExpertise(String userExpertise) {
        this.userExpertise = userExpertise;
    }

    public String getNexSignInPoint() {
        return nexSignInPoint;
    }

    public void setNexSignInPoint(String nexSignInPoint) {
        this.nexSignInPoint = nexSignInPoint;
    }

    public String getHasSignIn() {
        return hasSignIn;
    }

    public void setHasSignIn(String hasSignIn) {
        this.hasSignIn = hasSignIn;
    }

    /**
     * The accessor is spelled getUshopName with a capital N, unlike ShopModel's getUshopname, so
     * code moving a value between the two classes must use each class's own spelling.
     */
    public  String getUshopName() {
        return ushopName;
    }

    public void setUshopName(String ushopName) {
        this.ushopName = ushopName;
    }

    private String ushopName;
}
