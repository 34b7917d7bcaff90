/*
 * Specializes GetObjThread to tasks whose result is a plain StdModel, creating that model in each
 * constructor. When the task ends, onEnd turns the code into a success flag, toasts the server
 * message for a non-zero code, and hands both to onFinish.
 */
package com.renvora.agent.task;

import android.content.Context;
import android.text.TextUtils;

import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.view.dialog.LoadingDialog;

public abstract class GetStdObjThread extends GetObjThread<StdModel>{

	public GetStdObjThread(Context context, LoadingDialog loadingDialog) {
		super(context, new StdModel(), loadingDialog);
	}
	
	public GetStdObjThread(Context context) {
		super(context, new StdModel(),null);
	}
	
	public GetStdObjThread(Runnable run,Context context) {
		super(run,context,new StdModel());
	}
	@Override
	public synchronized void start() {
		super.start();
		// The inherited showMsg flag is cleared only after the thread has been started.
		showMsg=false;
	}
	
	@Override
	public void onEnd(StdModel stdModel,StdModel t) {
		
		boolean isSucceed=false;
		// Code 0 alone is success; a null model is a failure with no toast.
		if(stdModel!=null&&stdModel.getCode()==0){
			isSucceed=true;
		}
		if(stdModel!=null&&stdModel.getCode()!=0){
			// Unlike GetObjThreadExtension, this toast does not check showMsg.
			if(!TextUtils.isEmpty(stdModel.getMsg())){
				BaseCommonUtils.showToast(context, stdModel.getMsg());
			}
		}
		onFinish(stdModel,isSucceed);
	}
	
	public abstract void onFinish(StdModel stdModel, boolean isSuccess);
}
