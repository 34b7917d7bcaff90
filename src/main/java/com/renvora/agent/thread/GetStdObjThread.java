/*
 * Runs a request whose response is a StdModel and reports to onFinish. The success flag is true
 * only when a response came back with code 0. start clears showMsg right after the thread starts.
 */
package com.renvora.agent.thread;

import android.content.Context;

import com.caldador.core.view.dialog.LoadingDialog;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetObjThread;

public abstract class GetStdObjThread extends GetObjThread<StdModel>{

	public GetStdObjThread(Context context, LoadingDialog dialog) {
		super(context, new StdModel(), dialog);
	}

	public GetStdObjThread(Context context) {
		super(context, new StdModel(), null);
	}

	public GetStdObjThread(Runnable runnable, Context context) {
		super(runnable, context, new StdModel());

	}

	@Override
	public synchronized void start() {
		super.start();
		showMsg=false;
	}
	
	@Override
	public void onEnd(StdModel t, StdModel model) {
		onFinish(t,t!=null&&t.getCode()==0);
	}

	public abstract void onFinish(StdModel t,boolean isSuccess);
}
