/*
 * Keeps the message, button texts, message colour, OK background and both listeners in fields that
 * the constructors and setters may fill at any time. applyTexts copies them onto the views once
 * initViews has looked the views up, so a setter called before onCreate only stores its value and
 * onCreate applies it later. A click is routed by the view's id to one listener, and the dialog
 * closes afterwards.
 */
package com.renvora.agent.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.agent.R;

/**
 * A message with an OK and a Cancel button. Subclasses give the layout, which holds tvMsg, btnOK
 * and btnCancel. Either button runs its listener, if any, and closes the dialog; an empty cancel
 * text hides the Cancel button.
 */
public abstract class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * A null field means "not set", and applyTexts then leaves the layout's own value; the colour
	 * and background are Integer rather than int so that null is possible.
	 */
	private String mMsg;
	private String mOkText;
	private String mCancelText;
	private Integer mMsgColor;
	private Integer mOkBackground;
	private View.OnClickListener mOnOKListener;
	private View.OnClickListener mOnCancelListener;

	/**
	 * These stay null until initViews runs; applyTexts checks tvMsg to tell whether the views
	 * exist yet.
	 */
	private TextView tvMsg;
	private Button btnOK;
	private Button btnCancel;

	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, String msg, View.OnClickListener onOKListener) {
		super(context);
		mMsg = msg;
		mOnOKListener = onOKListener;
	}

	public ConfirmDialog(Context context, String msg, boolean cancelable, String cancelText,
			String okText, View.OnClickListener onOKListener) {
		super(context);
		mMsg = msg;
		mCancelText = cancelText;
		mOkText = okText;
		mOnOKListener = onOKListener;
		// Dialog.setCancelable decides whether the back key can close the dialog.
		setCancelable(cancelable);
	}

	public ConfirmDialog(Context context, String cancelText, String okText, String msg,
			View.OnClickListener onOKListener, View.OnClickListener onCancelListener) {
		super(context);
		mCancelText = cancelText;
		mOkText = okText;
		mMsg = msg;
		mOnOKListener = onOKListener;
		mOnCancelListener = onCancelListener;
	}

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		initViews();
	}

	protected void initViews() {
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		applyTexts();
	}

	private void applyTexts() {
		if (tvMsg == null) {
			return;
		}
		tvMsg.setText(mMsg);
		if (mMsgColor != null) {
			tvMsg.setTextColor(mMsgColor);
		}
		if (mOkText != null) {
			btnOK.setText(mOkText);
		}
		if (mOkBackground != null) {
			btnOK.setBackgroundResource(mOkBackground);
		}
		// A null cancel text keeps the layout's text and visibility. An empty one hides the button
		// (GONE), and a non-empty one such as "No" shows it.
		if (mCancelText != null) {
			btnCancel.setText(mCancelText);
			btnCancel.setVisibility(TextUtils.isEmpty(mCancelText) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons get this listener, so any id other than btnOK is taken as Cancel.
		View.OnClickListener listener = v.getId() == R.id.btnOK ? mOnOKListener
				: mOnCancelListener;
		if (listener != null) {
			listener.onClick(v);
		}
		// The dialog is dismissed after the listener returns, so the listener still runs while the
		// dialog is showing.
		dismiss();
	}

	public String getConfirmMsg() {
		return mMsg;
	}

	public void setConfirmMsg(String msg) {
		mMsg = msg;
		applyTexts();
	}

	/** The message's text colour, e.g. 0xff000000 for black. */
	public void setConfirmsg(int color) {
		mMsgColor = color;
		applyTexts();
	}

	/** Same as {@link #setConfirmMsg(String)}. */
	public void setContent(String content) {
		setConfirmMsg(content);
	}

	public void setOkText(String okText) {
		mOkText = okText;
		applyTexts();
	}

	public void setOkButtonBackground(int resId) {
		mOkBackground = resId;
		applyTexts();
	}

	public void setOnOKListener(View.OnClickListener onOKListener) {
		// No applyTexts call is needed, because onClick reads the listener when the click happens.
		mOnOKListener = onOKListener;
	}
}
