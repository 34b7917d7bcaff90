package com.renvora.agent.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Holds one UMSocialService set up for WeChat, WeChat Moments, SMS and QQ, and passes the SDK's
 * post callbacks on to an optional OnShareListener.
 */
public class ShareUtils implements SocializeListeners.SnsPostListener {

	private UMSocialService mController;
	private Activity mActivity;
	private OnShareListener mListener;
	private SHARE_MEDIA mCurrent;

	public ShareUtils(Activity activity) {
		mActivity = activity;

		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appID, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appID,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 短信分享
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// The SDK's own toasts are turned off; onComplete shows its own success toast instead.
		mController.getConfig().closeToast();

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	protected UMSocialService getController() {
		return mController;
	}

	@Override
	public void onComplete(SHARE_MEDIA shareMedia, int status, SocializeEntity entity) {
		// Only status 200 counts as success. The success toast is skipped for SMS and shown only
		// when a listener is set, while onFinish fires for every status.
		if (status == 200) {
			if (mListener != null) {
				if (!shareMedia.equals(SHARE_MEDIA.SMS)) {
					Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
				}
				mListener.onSucceed(shareMedia);
			}
		}
		if (mListener != null) {
			mListener.onFinish(shareMedia);
		}
	}

	@Override
	public void onStart() {
		// Reports mCurrent, which share() or the no-URL branches set before posting.
		if (mListener != null) {
			mListener.onStart(mCurrent);
		}
	}

	public void setOnShareListener(OnShareListener listener) {
		mListener = listener;
	}

	/**
	 * Stores the target first so onStart can report it, then sends directly with this object as
	 * the callback.
	 */
	public void share(SHARE_MEDIA shareMedia, UMediaObject media) {
		mCurrent = shareMedia;
		mController.setShareMedia(media);
		mController.directShare(mActivity, mCurrent, this);
	}
	
	public void shareToSms(String paramString, Bitmap paramBitmap) {
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(paramString);		
		sms.setShareImage(new UMImage(mActivity, paramBitmap));
		share(SHARE_MEDIA.SMS, sms);
	}
	public void shareToSms1(String paramString, String paramBitmap) {
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(paramString);		
		sms.setShareImage(new UMImage(mActivity, paramBitmap));
		share(SHARE_MEDIA.SMS, sms);
	}

	/**
	 * A non-empty paramString3 is the target URL, and title, text, optional image and link are
	 * shared directly. Without it, title and text are merged as "[title]-text" and sent through
	 * postShare.
	 */
	public void shareToWeixin(String paramString1, String paramString2,
			String paramString3, Bitmap paramBitmap) {
		if ((paramString3 != null) && (!TextUtils.isEmpty(paramString3))) {
			try {
				WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
				localWeiXinShareContent.setShareContent(paramString2);
				localWeiXinShareContent.setTitle(paramString1);
				if (paramBitmap != null) {
					localWeiXinShareContent.setShareImage(new UMImage(
							mActivity, paramBitmap));
					System.out.println("paramBitmap != null");
				} else {
					System.out.println("paramBitmap == null");
				}
				localWeiXinShareContent.setTargetUrl(paramString3);
				share(SHARE_MEDIA.WEIXIN, localWeiXinShareContent);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		} else {
			mCurrent = SHARE_MEDIA.WEIXIN;
			WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
			localWeiXinShareContent.setShareContent("[" + paramString1 + "]-"
					+ paramString2);
			mController.setShareMedia(localWeiXinShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN, this);
		}
	}
	/**
	 * Same flow as shareToWeixin, but the image is given as a String to UMImage.
	 */
	public void shareToWeixin1(String paramString1, String paramString2,
			String paramString3, String paramBitmap) {
		if ((paramString3 != null) && (!TextUtils.isEmpty(paramString3))) {
			try {
				WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
				localWeiXinShareContent.setShareContent(paramString2);
				localWeiXinShareContent.setTitle(paramString1);
				if (paramBitmap != null) {
					localWeiXinShareContent.setShareImage(new UMImage(
							mActivity, paramBitmap));
					System.out.println("paramBitmap != null");
				} else {
					System.out.println("paramBitmap == null");
				}
				localWeiXinShareContent.setTargetUrl(paramString3);
			
				share(SHARE_MEDIA.WEIXIN, localWeiXinShareContent);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		} else {
			mCurrent = SHARE_MEDIA.WEIXIN;
			WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
			localWeiXinShareContent.setShareContent("[" + paramString1 + "]-"
					+ paramString2);
			mController.setShareMedia(localWeiXinShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN, this);
		}
	}
	
	/**
	 * mesurl picks the path. With it, everything goes through share(). Without it, the text
	 * becomes "[title]-mes" and mCurrent is left unchanged, so onStart reports whichever target
	 * was stored last.
	 */
	public void shareToQQ(String title, String mes, String mesurl,
			Bitmap paramString4) {
		QQShareContent localShareContent = new QQShareContent();
		localShareContent.setShareContent(mes);
		localShareContent.setTitle(title);
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			localShareContent.setTargetUrl(mesurl);
			if (paramString4 != null) {
				localShareContent
						.setShareImage(new UMImage(mActivity, paramString4));
			}
			share(SHARE_MEDIA.QQ, localShareContent);
		} else {
			localShareContent.setShareContent("[" + title + "]" + "-"
					+ mes);
			mController.setShareMedia(localShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.QQ,
					this);
		}
	}
	
	public void shareToQQ1(String title, String mes, String mesurl,
			String paramString4) {
		QQShareContent localShareContent = new QQShareContent();
		localShareContent.setShareContent(mes);
		localShareContent.setTitle(title);
		if ((mesurl!= null) && (!TextUtils.isEmpty(mesurl))) {
			localShareContent.setTargetUrl(mesurl);
			if (paramString4 != null) {
				localShareContent
						.setShareImage(new UMImage(mActivity, paramString4));
			}
			share(SHARE_MEDIA.QQ, localShareContent);
		} else {
			localShareContent.setShareContent("[" + title + "]" + "-"
					+ mes);
			mController.setShareMedia(localShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.QQ,
					this);
		}
	}

	/**
	 * Same two paths as shareToWeixin, sent to WEIXIN_CIRCLE.
	 */
	public void shareToWeixinMoment(String paramString1, String paramString2,
			String paramString3, Bitmap paramString4) {
		if ((paramString3 != null) && (!TextUtils.isEmpty(paramString3))) {
			CircleShareContent localCircleShareContent = new CircleShareContent();
			localCircleShareContent.setShareContent(paramString2);
			localCircleShareContent.setTitle(paramString1);
			if (paramString4 != null) {
				localCircleShareContent.setShareImage(new UMImage(mActivity,
						paramString4));
			}
			localCircleShareContent.setTargetUrl(paramString3);
			share(SHARE_MEDIA.WEIXIN_CIRCLE, localCircleShareContent);
		} else {
			CircleShareContent localCircleShareContent = new CircleShareContent();
			localCircleShareContent.setShareContent("[" + paramString1 + "]-"
					+ paramString2);
			mCurrent = SHARE_MEDIA.WEIXIN_CIRCLE;
			mController.setShareMedia(localCircleShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, this);
		}
	}
	
	public void shareToWeixinMoment1(String paramString1, String paramString2,
			String paramString3, String paramString4) {
		if ((paramString3 != null) && (!TextUtils.isEmpty(paramString3))) {
			CircleShareContent localCircleShareContent = new CircleShareContent();
			localCircleShareContent.setShareContent(paramString2);
			localCircleShareContent.setTitle(paramString1);
			if (paramString4 != null) {
				localCircleShareContent.setShareImage(new UMImage(mActivity,
						paramString4));
			}
			localCircleShareContent.setTargetUrl(paramString3);
			share(SHARE_MEDIA.WEIXIN_CIRCLE, localCircleShareContent);
		} else {
			CircleShareContent localCircleShareContent = new CircleShareContent();
			localCircleShareContent.setShareContent("[" + paramString1 + "]-"
					+ paramString2);
			mCurrent = SHARE_MEDIA.WEIXIN_CIRCLE;
			mController.setShareMedia(localCircleShareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, this);
		}
	}

	/**
	 * Re-encodes as JPEG until the encoded size is at most 80 KB or quality reaches 0, then decodes it into a new
	 * Bitmap. The first pass uses quality 80, but the loop restarts from 100 and steps by 10: 90,
	 * 80, 70 and so on.
	 */
	public Bitmap compressBmpFromBmp(Bitmap paramBitmap) {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		paramBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
				localByteArrayOutputStream);
		int quality = 100;
		// 压缩到80KB以内
		while (localByteArrayOutputStream.toByteArray().length / 1024 > 80 && quality > 0) {
			localByteArrayOutputStream.reset();
			quality -= 10;
			paramBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
					localByteArrayOutputStream);
		}
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				localByteArrayOutputStream.toByteArray());
		paramBitmap = BitmapFactory
				.decodeStream(localByteArrayInputStream, null, null);
		return paramBitmap;
	}

	/**
	 * Callbacks for one share: onSucceed only for status 200, onFinish after every onComplete.
	 */
	public interface OnShareListener {
		public void onSucceed(SHARE_MEDIA paramSHARE_MEDIA);

		public void onFailed(SHARE_MEDIA paramSHARE_MEDIA);

		public void onStart(SHARE_MEDIA paramSHARE_MEDIA);

		public void onFinish(SHARE_MEDIA paramSHARE_MEDIA);
	}
}
