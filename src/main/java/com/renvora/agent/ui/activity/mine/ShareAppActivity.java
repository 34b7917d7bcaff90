/*
 * Shows a share-the-app page and puts a share icon in the top bar. Each tap builds a fresh share
 * entity with a title, text, link and logo bitmap and hands it to a ShareAppDialog. The text is
 * the header resource plus the footer resource, with a line naming the user inserted between them
 * only when a user is logged in with a positive numeric id. Share outcomes are only logged.
 */
package com.renvora.agent.ui.activity.mine;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.share.ShareEntity;
import com.renvora.agent.utils.ShareUtils;
import com.renvora.agent.view.ShareAppDialog;
import com.caldador.core.view.core.BaseActivity;

/**
 * 文字：app 分享
 */
public class ShareAppActivity extends BaseActivity {
    private ShareAppDialog appDialog;
    private ShareEntity shareEntity ;
    private ShareUtils shareUtil;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_app);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {
        topbar.setRightIcon(R.drawable.ic_share);
        topbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Helper, entity and dialog are rebuilt on every tap, so each share reflects the
                // login state at that moment.
                shareUtil = new ShareUtils(ShareAppActivity.this);
                shareEntity = new ShareEntity();
                shareEntity.setTitle("新房线经纪人app");
                String shareContent = getResources().getString(R.string.share_header);
                // Example: user id "12" adds the name line, while "0", "-3" or "abc" leave only
                // the header and footer.
                if(XFXApplication.getInstance().getUserModel() != null
                        && isPositiveId(XFXApplication.getInstance().getUserModel().getUserId())){
                    shareContent += "我是" + XFXApplication.getInstance().getUserModel().getUserName() + "，";
                }
                shareContent += getResources().getString(R.string.share_footer);
                shareEntity.setContent(shareContent);
                shareEntity.setUrl(getResources().getString(R.string.share_url));
                shareEntity.setBt(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_my_logo));
                appDialog = new ShareAppDialog(ShareAppActivity.this,ShareAppActivity.this,shareEntity);
                appDialog.setOnShareListener(new ShareUtils.OnShareListener() {
                    @Override
                    public void onFailed(SHARE_MEDIA platform) {
                        Log.d("BlockDetail", "failed");
                    }

                    @Override
                    public void onFinish(SHARE_MEDIA platform) {
                        Log.d("BlockDetail", "finish");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.d("BlockDetail", "start");
                    }

                    @Override
                    public void onSucceed(SHARE_MEDIA platform) {
                        Log.d("BlockDetail", "success");
                    }
                });
            }
        });
    }

    /**
     * An id counts as positive only if it parses as an int above zero. Null, non-numeric or
     * out-of-range strings raise NumberFormatException, which is caught and returns false.
     */
    private static boolean isPositiveId(String id) {
        try {
            return Integer.parseInt(id) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
