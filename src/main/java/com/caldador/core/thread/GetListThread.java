/*
 * Thread built on GetObjThread that parses the response data into a list of T, using t as the item
 * template. For message what 2 it dismisses the dialog, and an empty or null list triggers
 * onNoData. It then passes the list to the abstract list onEnd. Every other message goes to the
 * parent's handling. The single-object onEnd is overridden to do nothing.
 */
package com.caldador.core.thread;

import android.content.Context;
import android.os.Message;

import com.caldador.core.view.model.BaseModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.dialog.LoadingDialog;
import com.caldador.core.view.thread.GetObjThread;

import java.util.List;

import org.json.JSONException;

/**
 * 获取列表数据的线程类
 */
public abstract class GetListThread<T extends BaseModel> extends GetObjThread<T>
{
	protected List<T> data;

	public GetListThread(Context context, T t, LoadingDialog dialog)
	{
		super(context, t, dialog);
	}
	
	public GetListThread(Context context, T t)
	{
		super(context, t);
	}
	
	public GetListThread(Context context)
	{
		super(context);
	}
	
	public GetListThread(Runnable runnable,Context context, T t)
	{
		super(runnable,context, t);
	}
	
	@Override
	public void doParse( StdModel model) throws ReflectException, JSONException
	{
        // 通过请求的返回值实例化实体类对象
		data = getWithList(model.getData(), t);
	}
	
	@Override
	protected void handle( Message msg )
	{
		
		if(msg.what == 2){
			if(dialog != null)
				dialog.dismiss();
			// onEnd is still called after onNoData, so subclasses receive the null or empty list
			// as well.
			if(data == null || (data != null&&data.size()==0))
			{
				onNoData("暂无数据");
			}
			onEnd( stdModel , data );
		}else{
			super.handle( msg );
		}
	}
	@Override
	public void onEnd(StdModel model,T t){};
	public abstract void onEnd( StdModel model, List<T> list );
}
