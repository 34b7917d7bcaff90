/*
 * Shows a confirmation AlertDialog with the message and with negative and positive labels from
 * string resources; touching outside does not close it. When a DialogBthClickListener is given,
 * each button first dismisses the dialog and then calls the matching listener method.
 */
package com.renvora.agent.utils;

import android.content.Context;

import com.renvora.agent.R;
import com.renvora.agent.widget.AlertDialog;

public class DialogUtil {
	
	private static final String TAG = DialogUtil.class.getSimpleName();

	/**
	 * 创建一个自定义dialog
	 */
	public static void createCustomDislog(final Context mContext, String msg, final DialogBthClickListener clickListener) {

		final AlertDialog dialog=new AlertDialog(mContext,R.style.mydialog);
	    dialog.setProperty(mContext.getResources().getString(R.string.mine_dialog_negative_btn_text),
	    		mContext.getResources().getString(R.string.mine_dialog_positive_btn_text),"",msg);
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show(); 
		// The dialog is already showing before the listener is attached; with a null listener none
		// is installed here.
		if (clickListener != null) {
			dialog.setOnDialogButtonOnClickListener(new AlertDialog.IDialogButtonOnClickListener() {
				
				@Override
				public void onPositiveClick() {
					dialog.dismiss();
					clickListener.onPositiveClick();
				}
				
				@Override
				public void onNegativeClick() {
					dialog.dismiss();
					clickListener.onNegativeClick();
				}
			});
		}
		
	}
	
	public interface DialogBthClickListener {
	
		public void onPositiveClick();
		
		public void onNegativeClick();
	}
	
}
