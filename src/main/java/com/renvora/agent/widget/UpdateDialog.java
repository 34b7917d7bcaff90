/*
 * Shows an update prompt as a ConfirmDialog whose message is the bean's update info, using the
 * confirm_dialog_update layout. After the parent sets up its views, initViews fills in the version
 * name and size from the stored bean and sets the OK button text.
 */
package com.renvora.agent.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.UpdateVersionBean;

public class UpdateDialog extends ConfirmDialog {

	private UpdateVersionBean mUpdateVersionEntity;
	
	public UpdateDialog(Context context,
			 UpdateVersionBean updateVersionEntity,
			View.OnClickListener onOKListener) {
		// The bean is read before it is stored, so a null bean throws here.
		super(context, updateVersionEntity.getUpdateInfo(), onOKListener);
		mUpdateVersionEntity = updateVersionEntity;
	}

	public UpdateDialog(Context context, String cancelText,
			 String okText, UpdateVersionBean updateVersionEntity,
			 View.OnClickListener OnOkClickListener,View.OnClickListener onCancelClickListener) {
		super(context, cancelText, okText, updateVersionEntity.getUpdateInfo(),
				OnOkClickListener,onCancelClickListener);
		mUpdateVersionEntity = updateVersionEntity;
	}

	/**********************************************
	 *     版本区
	 **********************************************/

	private void initVersionArea() {
		((TextView) findViewById(R.id.tvVersion)).setText(mUpdateVersionEntity
				.getUpdateName());
		((TextView) findViewById(R.id.tvVersionSize)).setText("("
				+ mUpdateVersionEntity.getUpdateSize() + "M)");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.confirm_dialog_update;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Needs the bean stored by the constructor; a size of 12 shows as "(12M)".
		initVersionArea();
		getConfirmMsg();
		setConfirmsg(0xff000000);
		setOkText("更新");
	}
}
