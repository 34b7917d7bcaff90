/*
 * Shows the same bottom share sheet as ShareAppDialog, but fills it from a BlockDetailModel for a
 * BlockDetailActivity. Creating the object builds and opens the dialog. Each of the four buttons
 * reads the model's share info and its getHotImg value when clicked, hands them to the matching
 * ShareUtils method with a 1 suffix, then dismisses the dialog. A result listener reaches the tool
 * only through setOnShareListener.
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
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.ui.activity.house.BlockDetailActivity;
import com.renvora.agent.utils.ShareUtils;

/**
 * 分享弹出框
 *
 */
public class ShareDialog implements View.OnClickListener {
    private String content = "";
    private String title = "";
    private String wxShareContent = "";
    private String dxShareContent = "";
    private String url;
    private Bitmap bitmap;
    /**
     * Share tool built from the BlockDetailActivity; the buttons and getUtil all use this
     * instance.
     */
    private ShareUtils mUtil;
    private AlertDialog dialog;
    private Context context;
    /**
     * Read on every click rather than copied, so its share info must be non-null by the time a
     * button is pressed, or the getShareInfo() chain throws a NullPointerException.
     */
    private BlockDetailModel blockDetailModel;
    private ShareUtils.OnShareListener listener;

    private TextView dialog_share_weixin;
    private TextView dialog_share_qq;
    private TextView dialog_share_moments;
    private TextView dialog_share_sms;

    public ShareDialog(Context context, BlockDetailActivity activity,
                          BlockDetailModel blockDetailModel) {
        this.context = context;
        mUtil = new ShareUtils(activity);
        // The listener field has not been assigned yet, so the tool receives null here.
        mUtil.setOnShareListener(listener);
        this.blockDetailModel = blockDetailModel;

        dialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView on its window, since an AlertDialog sets up its own content
        // on first show and would replace a view installed earlier.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_share, null);
        dialog_share_sms = (TextView) view.findViewById(R.id.dialog_share_sms);
        dialog_share_qq = (TextView) view.findViewById(R.id.dialog_share_qq);
        dialog_share_moments = (TextView) view.findViewById(R.id.dialog_share_moments);
        dialog_share_weixin = (TextView) view.findViewById(R.id.dialog_share_weixin);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Matches the screen width and wraps the content's height, anchored to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // All four buttons route to this object's onClick, which tells them apart by view id.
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
        return mUtil;
    }

    /**
     * 对话框点击事件监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_weixin:
                // The weixin, qq and moments buttons all send the share info's WeTitle, WeContent
                // and ShareUrl with getHotImg; only the share method differs.
                mUtil.shareToWeixin1(blockDetailModel.getShareInfo().getWeTitle(), blockDetailModel.getShareInfo().getWeContent(), blockDetailModel.getShareInfo().getShareUrl(), blockDetailModel.getHotImg());
                dialog.dismiss();
                break;
            case R.id.dialog_share_qq:
                mUtil.shareToQQ1(blockDetailModel.getShareInfo().getWeTitle(), blockDetailModel.getShareInfo().getWeContent(), blockDetailModel.getShareInfo().getShareUrl(), blockDetailModel.getHotImg());
                dialog.dismiss();
                break;
            case R.id.dialog_share_moments:
                mUtil.shareToWeixinMoment1(blockDetailModel.getShareInfo().getWeTitle(), blockDetailModel.getShareInfo().getWeContent(), blockDetailModel.getShareInfo().getShareUrl(), blockDetailModel.getHotImg());
                dialog.dismiss();
                break;
            case R.id.dialog_share_sms:
                // The SMS button sends only the share info's SMS text and getHotImg, with no title
                // or url.
                mUtil.shareToSms1(blockDetailModel.getShareInfo().getSmsContent(), blockDetailModel.getHotImg());
                dialog.dismiss();
                break;
            // Clicks from any other view id are ignored and leave the dialog open.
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
        // Keeps the listener and forwards it to the share tool, which got only a null listener in
        // the constructor.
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
