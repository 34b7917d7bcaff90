/*
 * Adds a success flag to GetObjThread results: code 0 counts as success, and any other code, or a
 * missing result, counts as failure. For a non-zero code with a message, the message is shown as a
 * toast first, but only while showMsg is true.
 */
package com.renvora.agent.task;

import android.content.Context;
import android.text.TextUtils;

import com.caldador.core.view.model.BaseModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.view.dialog.LoadingDialog;

public abstract class GetObjThreadExtension <T extends BaseModel> extends GetObjThread<T> {

	public GetObjThreadExtension(Context context, T t, LoadingDialog loadingDialog) {
		super(context, t, loadingDialog);
		// Turns toasts on for every instance, overriding whatever the parent constructor set; the
		// second constructor does the same.
		showMsg=true;
	}
	
	public GetObjThreadExtension(Context context, T t) {
		super(context, t);
		showMsg=true;
	}
	
	@Override
	public void onEnd(StdModel stdModel, T t) {
		if(stdModel!=null&&stdModel.getCode()!=0){
			if(!TextUtils.isEmpty(stdModel.getMsg())&&showMsg){
				BaseCommonUtils.showToast(context, stdModel.getMsg());
			}
		}
		// A null stdModel shows no toast and is reported as a failure; for example, code 3 with a
		// message toasts the message, then calls onEnd(stdModel, false, t).
		if(stdModel!=null&&stdModel.getCode()==0){
			onEnd(stdModel, true, t);
		}else{
			onEnd(stdModel, false, t);
		}
	}
	
	public abstract void onEnd(StdModel stdModel, boolean isSuccess, T t);

}
