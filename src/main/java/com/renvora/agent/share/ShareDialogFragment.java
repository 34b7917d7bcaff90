package com.renvora.agent.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renvora.agent.R;

/**
 * The share panel shown at the bottom of the screen: WeChat friends, WeChat Moments, QQ and SMS.
 * Set the content and the listener before showing it; a tap shares through {@link ShareUtils}
 * and closes the panel.
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

	private String title;
	private String content;
	private String url;
	private Bitmap bitmap;
	private String dxShareContent;
	private ShareUtils.OnShareListener listener;

	public void setOnShareListener(ShareUtils.OnShareListener listener) {
		this.listener = listener;
	}

	/**
	 * @param dxShareContent the text sent by SMS; the share text is used when it is empty
	 */
	public void setShareContent(String title, String content, String url, Bitmap bitmap,
			String dxShareContent) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.bitmap = bitmap;
		this.dxShareContent = dxShareContent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_customer_share, container, false);
		view.findViewById(R.id.dialog_share_weixin).setOnClickListener(this);
		view.findViewById(R.id.dialog_share_moments).setOnClickListener(this);
		view.findViewById(R.id.dialog_share_qq).setOnClickListener(this);
		view.findViewById(R.id.dialog_share_sms).setOnClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
		}
	}

	@Override
	public void onClick(View v) {
		ShareUtils utils = new ShareUtils(getActivity());
		utils.setOnShareListener(listener);
		switch (v.getId()) {
		case R.id.dialog_share_weixin:
			utils.shareToWeixin(title, content, url, bitmap);
			break;
		case R.id.dialog_share_moments:
			utils.shareToWeixinMoment(title, content, url, bitmap);
			break;
		case R.id.dialog_share_qq:
			utils.shareToQQ(title, content, url, bitmap);
			break;
		case R.id.dialog_share_sms:
			String sms = dxShareContent == null || dxShareContent.length() == 0 ? content
					: dxShareContent;
			utils.shareToSms(sms, bitmap);
			break;
		default:
			return;
		}
		dismiss();
	}
}
