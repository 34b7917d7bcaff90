/*
 * Wraps the UMeng social SDK to share text, images and links to WeChat, WeChat Moments, QQ and SMS
 * from one Activity. The constructor registers the platform handlers once. Each shareTo method
 * builds that platform's content object. When a target URL is given, or for SMS, it passes the
 * content to share(), which calls directShare; otherwise it posts a merged "[title]-text" message
 * with postShare. The instance itself is the SDK callback, so onStart and onComplete relay events
 * to the single OnShareListener. The methods ending in 1 take the image as a String instead of a
 * Bitmap.
 */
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

public class ShareUtils implements SocializeListeners.SnsPostListener {

	private UMSocialService mController;
	private Activity mActivity;
	private OnShareListener mListener;
	/**
	 * Platform of the share in progress, set before posting so that onStart, which receives no
	 * platform from the SDK, can report it.
	 */
	private SHARE_MEDIA mCurrent;

	public ShareUtils(Activity activity) {
		mActivity = activity;

		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// WeChat chat and WeChat Moments use two handlers with the same credentials;
		// setToCircle(true) makes the second one the Moments handler.
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appID, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appID,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 短信分享
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// The SDK's own toasts are turned off; onComplete shows its own success toast instead,
		// except for SMS.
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
		// Status 200 counts as success, and only then are the toast and onSucceed used, both only
		// when a listener is set; onFinish follows every completion whatever the status.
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
		if (mListener != null) {
			mListener.onStart(mCurrent);
		}
	}

	public void setOnShareListener(OnShareListener listener) {
		mListener = listener;
	}

	public void share(SHARE_MEDIA shareMedia, UMediaObject media) {
		// mCurrent is set first so that onStart can report this platform.
		mCurrent = shareMedia;
		// The content is stored on the shared controller, so each share replaces whatever media
		// the previous one set.
		mController.setShareMedia(media);
		mController.directShare(mActivity, mCurrent, this);
	}
	
	public void shareToSms(String mes, Bitmap image) {
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mes);		
		// The Bitmap is wrapped as a UMImage; shareToSms1 below does the same from a String image
		// reference.
		sms.setShareImage(new UMImage(mActivity, image));
		share(SHARE_MEDIA.SMS, sms);
	}
	public void shareToSms1(String mes, String image) {
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mes);		
		sms.setShareImage(new UMImage(mActivity, image));
		share(SHARE_MEDIA.SMS, sms);
	}

	/**
	 * A non-empty mesurl is the target URL, and title, text, optional image and link are
	 * shared directly. Without it, title and text are merged as "[title]-text" and sent through
	 * postShare.
	 */
	public void shareToWeixin(String title, String mes,
			String mesurl, Bitmap image) {
		// TextUtils.isEmpty already returns true for null, so null and "" both take the fallback
		// branch.
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			try {
				WeiXinShareContent shareContent = new WeiXinShareContent();
				shareContent.setShareContent(mes);
				shareContent.setTitle(title);
				// Without an image the share still goes ahead with text, title and link; the
				// println lines only record which case ran.
				if (image != null) {
					shareContent.setShareImage(new UMImage(
							mActivity, image));
					System.out.println("image != null");
				} else {
					System.out.println("image == null");
				}
				shareContent.setTargetUrl(mesurl);
				share(SHARE_MEDIA.WEIXIN, shareContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// postShare is called directly here rather than through share(), so mCurrent is set by
			// hand for onStart.
			mCurrent = SHARE_MEDIA.WEIXIN;
			WeiXinShareContent shareContent = new WeiXinShareContent();
			// Worked example: title "Sale" and mes "Two rooms" give "[Sale]-Two rooms"; no title,
			// link or image is set on this content.
			shareContent.setShareContent("[" + title + "]-"
					+ mes);
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN, this);
		}
	}
	/**
	 * Same flow as shareToWeixin, with the image given as a String and wrapped by UMImage.
	 */
	public void shareToWeixin1(String title, String mes,
			String mesurl, String image) {
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			try {
				WeiXinShareContent shareContent = new WeiXinShareContent();
				shareContent.setShareContent(mes);
				shareContent.setTitle(title);
				if (image != null) {
					shareContent.setShareImage(new UMImage(
							mActivity, image));
					System.out.println("image != null");
				} else {
					System.out.println("image == null");
				}
				shareContent.setTargetUrl(mesurl);
			
				share(SHARE_MEDIA.WEIXIN, shareContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mCurrent = SHARE_MEDIA.WEIXIN;
			WeiXinShareContent shareContent = new WeiXinShareContent();
			shareContent.setShareContent("[" + title + "]-"
					+ mes);
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN, this);
		}
	}
	
	public void shareToQQ(String title, String mes, String mesurl,
			Bitmap image) {
		// Title and text are set before the branch; the fallback branch overwrites the text with
		// the merged form but keeps the title.
		QQShareContent shareContent = new QQShareContent();
		shareContent.setShareContent(mes);
		shareContent.setTitle(title);
		// Unlike the WeChat variants, this method has no try/catch, so exceptions from UMImage or
		// the SDK reach the caller.
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			shareContent.setTargetUrl(mesurl);
			if (image != null) {
				shareContent
						.setShareImage(new UMImage(mActivity, image));
			}
			share(SHARE_MEDIA.QQ, shareContent);
		} else {
			shareContent.setShareContent("[" + title + "]" + "-"
					+ mes);
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.QQ,
					this);
		}
	}
	
	/**
	 * Same as shareToQQ, except that the image is a String passed to UMImage.
	 */
	public void shareToQQ1(String title, String mes, String mesurl,
			String image) {
		QQShareContent shareContent = new QQShareContent();
		shareContent.setShareContent(mes);
		shareContent.setTitle(title);
		if ((mesurl!= null) && (!TextUtils.isEmpty(mesurl))) {
			shareContent.setTargetUrl(mesurl);
			if (image != null) {
				shareContent
						.setShareImage(new UMImage(mActivity, image));
			}
			share(SHARE_MEDIA.QQ, shareContent);
		} else {
			shareContent.setShareContent("[" + title + "]" + "-"
					+ mes);
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.QQ,
					this);
		}
	}

	public void shareToWeixinMoment(String title, String mes,
			String mesurl, Bitmap image) {
		// Moments use CircleShareContent; otherwise the branches mirror shareToWeixin, without its
		// try/catch.
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			CircleShareContent shareContent = new CircleShareContent();
			shareContent.setShareContent(mes);
			shareContent.setTitle(title);
			if (image != null) {
				shareContent.setShareImage(new UMImage(mActivity,
						image));
			}
			shareContent.setTargetUrl(mesurl);
			share(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent);
		} else {
			CircleShareContent shareContent = new CircleShareContent();
			shareContent.setShareContent("[" + title + "]-"
					+ mes);
			mCurrent = SHARE_MEDIA.WEIXIN_CIRCLE;
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, this);
		}
	}
	
	/**
	 * Same as shareToWeixinMoment, with the image given as a String.
	 */
	public void shareToWeixinMoment1(String title, String mes,
			String mesurl, String image) {
		if ((mesurl != null) && (!TextUtils.isEmpty(mesurl))) {
			CircleShareContent shareContent = new CircleShareContent();
			shareContent.setShareContent(mes);
			shareContent.setTitle(title);
			if (image != null) {
				shareContent.setShareImage(new UMImage(mActivity,
						image));
			}
			shareContent.setTargetUrl(mesurl);
			share(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent);
		} else {
			CircleShareContent shareContent = new CircleShareContent();
			shareContent.setShareContent("[" + title + "]-"
					+ mes);
			mCurrent = SHARE_MEDIA.WEIXIN_CIRCLE;
			mController.setShareMedia(shareContent);
			mController.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, this);
		}
	}

	/**
	 * Re-encodes as JPEG until the encoded size is at most 80 KB or quality reaches 0, then decodes it into a new
	 * Bitmap. The first pass uses quality 80, but the loop restarts from 100 and steps by 10: 90,
	 * 80, 70 and so on.
	 */
	public Bitmap compressBmpFromBmp(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
				outputStream);
		int quality = 100;
		// 压缩到80KB以内
		while (outputStream.toByteArray().length / 1024 > 80 && quality > 0) {
			// reset() empties the stream so the new encoding replaces the previous bytes instead
			// of being appended to them.
			outputStream.reset();
			// The quality check runs before the decrement, so the last attempt uses quality 0, and
			// at most ten re-encodes follow the first one.
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
					outputStream);
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				outputStream.toByteArray());
		// The result is a new Bitmap decoded from the final bytes; the Bitmap passed in is not
		// recycled here.
		bitmap = BitmapFactory
				.decodeStream(inputStream, null, null);
		return bitmap;
	}

	/**
	 * Callbacks arrive in this order: onStart, then onSucceed when the status is 200, then
	 * onFinish; each is called only when a listener has been set.
	 */
	public interface OnShareListener {
		public void onSucceed(SHARE_MEDIA shareMedia);

		public void onFailed(SHARE_MEDIA shareMedia);

		public void onStart(SHARE_MEDIA shareMedia);

		public void onFinish(SHARE_MEDIA shareMedia);
	}
}
