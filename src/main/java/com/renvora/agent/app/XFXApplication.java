/*
 * Application subclass that publishes itself as a process-wide singleton in onCreate and keeps app
 * state in the base class's getSPUtil store. The login flag, update flag and user model are cached
 * in fields that load lazily from the store on first read and are written through on set. Every
 * other value is read from the store on each call. loginSuccess and loginOut change the login
 * state, broadcast the matching AppContact action and finish the calling activity. getInstance
 * returns null until onCreate has run.
 */
package com.renvora.agent.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvora.agent.R;
import com.renvora.agent.model.UserModel;
import com.caldador.core.app.BaseApplication;
import com.caldador.core.constant.AppUtils;
import com.caldador.core.utils.ImageLoaderUtil;

public class XFXApplication extends BaseApplication {
    private final String KEY_IS_LOGIN ="is_login";
    private final String KEY_USER="user_model";
    private final String KEY_HAS_UPDATE = "has_update";
    private final String KEY_ALLOW_PUSH = "push_switch";
    private final String KEY_LATEST_VERSION_NAME ="latest_version_name";

    private static XFXApplication app;
    private UserModel userModel;
    /**
     * Boxed so that null means not yet loaded; isLogin() fills it from the store and setLogin
     * overwrites it.
     */
    private Boolean isLogin;
    private Boolean hasUpdate;

    public static XFXApplication getInstance(){
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CacheManager builds its singleton from getInstance() when that class loads, so it must
        // not be loaded before this assignment.
        app=this;
    }

    @Override
    protected void initImageLoader() {
        ImageLoaderUtil.init(this, AppUtils.getAppImageSDPath(),R.drawable.ic_load_bg,R.drawable.ic_load_bg);
    }

    public boolean isLogin(){
        // Only the first call reads the store; afterwards the cached field answers, so store
        // writes that bypass setLogin are not seen.
        if(isLogin==null){
            isLogin=getSPUtil().getBoolean(KEY_IS_LOGIN);
        }
        return isLogin;
    }
    //是否有新版本
    public void setHasUpdate(boolean hasUpdate){
        // Updates the cache and the store together, so hasUpdate() agrees now and after a restart.
        this.hasUpdate=hasUpdate;
        getSPUtil().putBoolean(KEY_HAS_UPDATE,hasUpdate);
    }
    public boolean hasUpdate(){
        if(hasUpdate==null){
            hasUpdate=getSPUtil().getBoolean(KEY_HAS_UPDATE);
        }
        return hasUpdate;
    }
    public void setLatestVersionName(String latestVersionName){
        getSPUtil().putString(KEY_LATEST_VERSION_NAME,latestVersionName);
    }
    public String getLatestVersionName(){
        return getSPUtil().getString(KEY_LATEST_VERSION_NAME);
    }
    //获取版本号
    public String getVersionName(){
        String versionName=null;
        if(TextUtils.isEmpty(versionName)){
            // Asks the package manager on every call; if the lookup fails, the stack trace is
            // printed and null is returned.
            try {
                PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(),0);
                versionName=pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
    public int getVersionCode(){
        int versionCode=0;
        // Returns 0 if the package lookup throws NameNotFoundException.
        try {
            PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(),0);
            versionCode=pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //定位城市缓存
    public void setLocation(String location){
        getSPUtil().putString("location", location);
    }
    public String getLocation(){
        return getSPUtil().getString("location");
    }

    //位置id
    public void setLocationId(int id){
        getSPUtil().putInt("locationId", id);
    }
    public int getLocationId(){
        return getSPUtil().getInt("locationId");
    }

    //板块id
    public void setBlockId(int id) {
        getSPUtil().putInt("blockId",id);
    }
    public int getBlockId(){
        return getSPUtil().getInt("blockId");
    }
    //缓存密码
    public void setPwd(String pwd){
        getSPUtil().putString("pwd",pwd);
    }
    public String getPwd(){
        return getSPUtil().getString("pwd");
    }
    //缓存客服电话
    public void setServiceTel(String tel){
        getSPUtil().putString("serviceTel",tel);
    }

    public void setLatitude(String latitude) {
        getSPUtil().putString("latitude",latitude);
    }

    public String getLatitude() {
        return  getSPUtil().getString("latitude");
    }

    public void setLongitude(String longitude) {
        getSPUtil().putString("longitude",longitude);
    }

    public String getLongitude() {
        return  getSPUtil().getString("longitude");
    }

    public String getServiceTel(){
        return getSPUtil().getString("serviceTel");
    }

    public void setLogin(boolean isLogin){
        // Writes through to both the field and the store; setUserModel passes true and loginOut
        // passes false.
        this.isLogin=isLogin;
        getSPUtil().putBoolean(KEY_IS_LOGIN,isLogin);
    }
    //获取客户新消息数量
    public String getUserCustNewsNum() {
        return getSPUtil().getString("newsCount");
    }
    public void setCustNewsNum(String newsCount) {
        getSPUtil().putString("newsCount",newsCount);
    }

    /**登陆成功**/
    public void loginSuccess(Activity act,UserModel userModel){
        // Storing the user and setting the login flag come before the broadcast, so receivers that
        // call getUserModel or isLogin see the new state.
        setUserModel(userModel);
        act.sendBroadcast(new Intent(AppContact.ACTION_LOGIN_SUCCEED));
        act.finish();
    }
    /**注销登录*/
    public void loginOut(Activity act){
        // Clears only the login flag; the cached and stored user model stay, so getUserModel still
        // returns the last user.
        setLogin(false);
        act.sendBroadcast(new Intent(AppContact.ACTION_LOGIN_OUT));
        act.finish();
    }
    /**设置用户信息**/
    public void setUserModel(UserModel user){
        // The field is set as well as the store, so getUserModel returns this same object without
        // reading it back.
        userModel=user;
        getSPUtil().putObject(KEY_USER, user);
        setLogin(true);
    }
    /**获取用户模型**/
    public UserModel getUserModel() {
        // Any null field triggers a store read deserialized as UserModel; if that read yields
        // null, the next call reads again.
        if(userModel==null){
            userModel=(UserModel)getSPUtil().getObject(KEY_USER,UserModel.class);
        }
        return userModel;
    }


}
