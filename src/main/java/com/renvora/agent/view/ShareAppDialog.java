/*
 * Shows a bottom-anchored share sheet with weixin, qq, moments and sms buttons, and sends the
 * ShareEntity given at construction through a ShareUtils tool bound to the calling activity. The
 * constructor builds and displays the dialog at once, so creating the object is what opens it. A
 * click on any button passes the entity's title, content, url and getBt value to the matching
 * share method, then closes the dialog. A share listener reaches the tool only through
 * setOnShareListener.
 */
package com.renvora.agent.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.share.ShareEntity;
import com.renvora.agent.ui.activity.mine.MallRewardActivity;
import com.renvora.agent.ui.activity.mine.ShareAppActivity;
import com.renvora.agent.utils.ShareUtils;

/**
 * 分享弹出框
 */
public class ShareAppDialog implements View.OnClickListener {
    private String content = "";
    private String title = "";
    private String wxShareContent = "";
    private String dxShareContent = "";
    private String url;
    private Bitmap bitmap;
    /**
     * Share tool bound to the activity passed to the constructor; every button and getUtil use
     * this one instance.
     */
    private ShareUtils mUtil;
    private AlertDialog dialog;
    private Context context;
    /**
     * Read at click time rather than copied at construction, so its getters are called only when a
     * button is pressed.
     */
    private ShareEntity shareEntity;
    private ShareUtils.OnShareListener listener;

    private TextView dialog_share_weixin;
    private TextView dialog_share_qq;
    private TextView dialog_share_moments;
    private TextView dialog_share_sms;

    /**
     * Builds and shows the sheet for a ShareAppActivity; the second constructor repeats the same
     * steps for a MallRewardActivity, so a layout or button change must be made in both.
     */
    public ShareAppDialog(Context context, ShareAppActivity activity,
                          ShareEntity shareEntity) {
        this.context = context;
        mUtil = new ShareUtils(activity);
        this.shareEntity = shareEntity;
        // The listener field is still null here, because nothing has assigned it yet.
        mUtil.setOnShareListener(listener);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, because an AlertDialog sets
        // up its own content when first shown and would overwrite a view set earlier.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_share, null);
        dialog_share_sms = (TextView) view.findViewById(R.id.dialog_share_sms);
        dialog_share_qq = (TextView) view.findViewById(R.id.dialog_share_qq);
        dialog_share_moments = (TextView) view.findViewById(R.id.dialog_share_moments);
        dialog_share_weixin = (TextView) view.findViewById(R.id.dialog_share_weixin);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Full screen width and the content's height, pinned to the bottom edge, so the sheet sits
        // along the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // All four buttons share this object's onClick, which tells them apart by view id.
        dialog_share_weixin.setOnClickListener(this);
        dialog_share_qq.setOnClickListener(this);
        dialog_share_moments.setOnClickListener(this);
        dialog_share_sms.setOnClickListener(this);
    }
    /**
     * Same steps as the constructor above, except that the share tool is built from a
     * MallRewardActivity.
     */
    public ShareAppDialog(Context context, MallRewardActivity activity,
                          ShareEntity shareEntity) {
        this.context = context;
        mUtil = new ShareUtils(activity);
        this.shareEntity = shareEntity;
        mUtil.setOnShareListener(listener);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_share, null);
        dialog_share_sms = (TextView) view.findViewById(R.id.dialog_share_sms);
        dialog_share_qq = (TextView) view.findViewById(R.id.dialog_share_qq);
        dialog_share_moments = (TextView) view.findViewById(R.id.dialog_share_moments);
        dialog_share_weixin = (TextView) view.findViewById(R.id.dialog_share_weixin);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        dialog_share_weixin.setOnClickListener(this);
        dialog_share_qq.setOnClickListener(this);
        dialog_share_moments.setOnClickListener(this);
        dialog_share_sms.setOnClickListener(this);
    }

    /**
     * 返回分享工具数据
     *
     * @return 分享工具实例
     */
    public ShareUtils getUtil() {
        // The same instance created in the constructor and used by every button.
        return mUtil;
    }

    /**
     * 对话框点击事件监听器
     */
    @Override
    public void onClick(View v) {
        // Each case calls the share method first and dismisses afterwards; clicks from any other
        // view id fall to default and are ignored.
        switch (v.getId()) {
            case R.id.dialog_share_weixin:
                mUtil.shareToWeixin(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getUrl(), shareEntity.getBt());
                dialog.dismiss();
                break;
            case R.id.dialog_share_qq:
                mUtil.shareToQQ(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getUrl(), shareEntity.getBt());
                dialog.dismiss();
                break;
            case R.id.dialog_share_moments:
                mUtil.shareToWeixinMoment(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getUrl(), shareEntity.getBt());
                dialog.dismiss();
                break;
            case R.id.dialog_share_sms:
            // SMS takes no title or url, only the entity's content and getBt value.
            mUtil.shareToSms(shareEntity.getContent(), shareEntity.getBt());
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 分享结果监听事件
     *
     * @param listener 监听器
     */
    public void setOnShareListener(ShareUtils.OnShareListener listener) {
        // Passed on to the share tool, which calls it back after each share.
        this.listener = listener;
        mUtil.setOnShareListener(listener);
    }

    /**
     * 设置分享内容
     *
     * @param shareTitle
     *            分享标题
     * @param shareContent
     *            分享内容
     * @param shareUrl
     *            分享地址
     * @param shareBitmap
     *            分享图片
     * @param dxShareContent
     *            短信分享内容
     */
    public void setShareContent(String shareTitle, String shareContent,
                                String shareUrl, Bitmap shareBitmap, String dxShareContent) {
        title = shareTitle;
        content = shareContent;
        url = shareUrl;
        bitmap = shareBitmap;
        this.dxShareContent = dxShareContent;
    }
}
