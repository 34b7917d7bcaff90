/*
 * Shows a message with up to two buttons, using the layout_common_dialog layout and the
 * CommonDialogStyle theme unless a theme is passed in. init loads the layout and finds the message
 * view and both buttons. setMsg, setPositiveButton, setNegativeButton and setPositiveBtnListener
 * use those views, so they need a constructor that calls init. In every listener set here, a
 * button click dismisses the dialog before any caller listener runs.
 */
package com.renvora.agent.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.agent.R;

public class CommonDialog extends Dialog {
	/**
	 * Holds the text last given to the five-argument constructor or setMsg; getMsg returns it.
	 */
	private String msg;
	private TextView tvMsg;
	private Button btnPositive;
	private Button btnNegative;
	/**
	 * Sets only the theme, the cancel listener and the cancelable flag; no layout is loaded and no
	 * views are looked up.
	 */
	public CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		super(context,R.style.CommonDialogStyle);
		setOnCancelListener(cancelListener);
		setCancelable(cancelable);
	}
	
	public CommonDialog(Context context, int theme) {
		super(context,theme);
		init();
	}
	
	public CommonDialog(Context context,String msg,String positiveText,String negativeText,View.OnClickListener positiveClickListener){
		super(context,R.style.CommonDialogStyle);
		this.msg=msg;
		init();
		tvMsg.setText(msg);
		// A null or empty label hides the button; GONE also frees its layout space.
		if (TextUtils.isEmpty(positiveText)) {
			btnPositive.setVisibility(View.GONE);
		}else {
			btnPositive.setText(positiveText);
		}
		// The listener is attached even when the button is hidden; it then never fires.
		btnPositive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first means the caller's listener runs with the dialog already
				// closed; a null listener just closes it.
				dismiss();
				if (positiveClickListener!=null) {
					positiveClickListener.onClick(v);
				}
			}
		});
		
		// When the negative button is hidden it gets no listener.
		if (TextUtils.isEmpty(negativeText)) {
			btnNegative.setVisibility(View.GONE);
		}else {
			btnNegative.setText(negativeText);
			btnNegative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// Back or a tap outside cancels the dialog without running the positive listener.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	

	public CommonDialog(Context context) {
		super(context,R.style.CommonDialogStyle);
	}

	/**
	 * A message with two buttons whose labels and positive action are set afterwards; the
	 * negative button only closes the dialog.
	 */
	public CommonDialog(Context context, String msg) {
		super(context, R.style.CommonDialogStyle);
		init();
		setMsg(msg);
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setPositiveButton(String text) {
		btnPositive.setText(text);
	}

	public void setNegativeButton(String text) {
		btnNegative.setText(text);
	}

	/**
	 * Like the positive button of the five-argument form: the dialog closes, then the listener runs.
	 */
	public void setPositiveBtnListener(final View.OnClickListener listener) {
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
	
	/**
	 * Must run before any view lookup, because findViewById searches the layout set here.
	 */
	private void init(){
		this.setContentView(R.layout.layout_common_dialog);
		btnPositive=(Button) findViewById(R.id.btn_positive);
		btnNegative=(Button) findViewById(R.id.btn_negative);
		tvMsg=(TextView) findViewById(R.id.tvMsg);
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Updates both the stored text and the shown text.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
		tvMsg.setText(msg);
	}
	
	
}
