/*
 * Checks for an app update through one of two update services, chosen by the app's channel name.
 * checkUpdate can first show a loading dialog and store it in a field. The Baidu path then reads
 * that field from its completion callback to close the dialog. Every other channel goes to Umeng's
 * update call instead.
 */
package com.caldador.core.utils.update;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.umeng.update.UmengUpdateAgent;
import com.caldador.core.constant.AppUtils;
import com.caldador.core.view.dialog.LoadingDialog;

public class VersionManager {

    public VersionManager(Context context) {
        this.context = context;
    }

    private Context context;

    private static VersionManager instance;

    /**
     * The first caller's context is kept for the life of the process, and context arguments passed
     * on later calls are ignored.
     */
    public static VersionManager getInstance(Context context) {
        if (instance == null) {
            instance = new VersionManager(context);
        }
        return instance;
    }

    /**
     * 检查更新：百度渠道使用百度自动更新，其他渠道使用友盟更新
     *
     * @param needLoadingDialog 是否显示检查更新的加载对话框
     */
    public void checkUpdate(boolean needLoadingDialog) {
        if (needLoadingDialog) {

            loadingDialog = new LoadingDialog(context);
            loadingDialog.setText("检查更新…");
            loadingDialog.show();
        }
        if (isBaidChannel())
            baiduUpdate(context, needLoadingDialog);
        else
            uMengUpdate(context, needLoadingDialog);
    }

    protected void baiduUpdate(Context context,
            boolean needLoadingDialog) {
        BDAutoUpdateSDK.uiUpdateAction(context, new MyUICheckUpdateCallback());
    }

    protected void uMengUpdate(Context context,
            boolean needLoadingDialog) {
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
        UmengUpdateAgent.update(context);
    }

    protected LoadingDialog loadingDialog;

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            // The null check covers calls made without a dialog; the dialog may also be left over
            // from an earlier call.
            if (loadingDialog != null
                    && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    public static enum Channels {
        XIAOMI, _360, HUAWEI, WANDOUJIA, BAIDU
    }

    public boolean isBaidChannel() {
        // Both sides are lowercased, so the channel value "Baidu" becomes "baidu" and matches
        // BAIDU, while "xiaomi" does not.
        String channel = AppUtils.getInstance(context).getAppInfo()
                .getUmeng_channel().toLowerCase();
        return Channels.BAIDU.toString().toLowerCase().equals(channel);
    }
}
