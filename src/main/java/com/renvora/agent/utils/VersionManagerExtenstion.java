/*
 * Checks for a newer app version through either the Umeng or the Baidu update SDK by overriding
 * two hooks of the VersionManager base class. Both paths report a found update the same way: they
 * mark the application object as having an update, store the newer version name and broadcast the
 * has_update intent. The needLoadingDialog flag separates a user-started check, which shows the
 * inherited loading dialog and toasts the outcome, from a silent background check. Callers share
 * one instance through getInstance.
 */
package com.renvora.agent.utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.update.VersionManager;

/**
 * 版本管理类：使用该类来执行本地版本号与服务器版本号的比对操作
 */
public class VersionManagerExtenstion extends VersionManager {

    /**
     * Single cached instance, created on the first getInstance call and handed out on every later
     * call.
     */
    private static VersionManagerExtenstion versionManagerExtenstion;

    public VersionManagerExtenstion(Context context){
        super(context);
    }

    /**
     * Builds the instance with the first caller's context; later calls return that same object and
     * ignore the context they pass.
     */
    public static VersionManagerExtenstion getInstance(Context context){
        if(versionManagerExtenstion == null){
            versionManagerExtenstion = new VersionManagerExtenstion(context);
        }

        return versionManagerExtenstion;
    }

    @Override
    protected void uMengUpdate(final Context context, final boolean needLoadingDialog) {
        // Only a user-started check shows the spinner, and the call is skipped when the dialog is
        // already up.
        if(needLoadingDialog && loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }

        final XFXApplication app = XFXApplication.getInstance();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,UpdateResponse updateResponse) {
                if(needLoadingDialog && loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // Status 0 is handled as an available update, 1 as none and 3 as a timeout; any
                // other status changes nothing, and only status 1 clears the update flag.
                switch (updateStatus){
                    case 0:
                        app.setHasUpdate(true);
                        app.setLatestVersionName(updateResponse.version);
                        app.sendBroadcast(new Intent("com.renvora.app.has_update"));
                        break;
                    case 1:
                        app.setHasUpdate(false);
                        if(needLoadingDialog){
                            BaseCommonUtils.showToast(XFXApplication.getInstance(), context.getString(R.string.no_update));
                        }
                        break;
                    case 3:
                        if(needLoadingDialog){
                            BaseCommonUtils.showToast(XFXApplication.getInstance(), context.getString(R.string.net_time_out));
                        }
                        break;
                }
            }
        });

        // A user-started check goes through forceUpdate and a background one through update; both
        // report to the listener registered above.
        if(needLoadingDialog){
            UmengUpdateAgent.forceUpdate(context);
        }else{
            UmengUpdateAgent.update(context);
        }
    }

    @Override
    protected void baiduUpdate(final Context context, final boolean needLoadingDialog) {
        final XFXApplication app = XFXApplication.getInstance();
        // The result callback is registered before the base-class hook runs at the end of this
        // method.
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo,
                                              AppUpdateInfoForInstall appUpdateInfoForInstall) {
                if(appUpdateInfo != null){
                    app.setHasUpdate(true);
                    app.setLatestVersionName(appUpdateInfo.getAppVersionName());
                    app.sendBroadcast(new Intent("com.renvora.app.has_update"));
                }else if(needLoadingDialog){
                    if(loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    BaseCommonUtils.showToast(context, context.getString(R.string.no_update));
                }
            }
        });

        // Runs the base class's own Baidu handling once the callback is in place.
        super.baiduUpdate(context, needLoadingDialog);
    }
}
