package com.caldador.core.view.thread;

import android.content.Context;
import android.os.Message;

import com.caldador.core.view.dialog.LoadingDialog;
import org.json.JSONException;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.util.List;

/**
 * <p>
 * 用于快捷的从json中获取列表数据，自动解析成List<T>,在onEnd()方法中直接处理
 * </p>
 * 在doRun方法中创建<br/>
 * new GetListThread<SubsHistory>(this, new SubsHistory()) {
 * // 子线程
 * 
 * @Override public StdModel runInBackgroundGetObj() throws
 *           ClientProtocolException, IOException, NetWorkException,
 *           JSONException, ReflectException { //最好拼成一整个url return
 *           NetUtil.readJSONByGetMethod
 *           (CoreUitls.getfullUrl(SubsHistory.class), null); }
 * @Override public void onEnd(StdModel stdModel, final List<SubsHistory> l) {
 *           setListView(l); } }.start();
 * @param <T>
 */
public abstract class GetListThread<T extends BaseModel> extends
		GetObjThread<T> {
	protected List<T> data;

	public GetListThread(Context context, T t, LoadingDialog dialog) {
		super(context, t, dialog);
	}

	public GetListThread(Context context, T t) {
		super(context, t);
	}

	public GetListThread(Context context) {
		super(context);
	}

	public GetListThread(Runnable runnable, Context context, T t) {
		super(runnable, context, t);
	}

	/**
	 * @param stdModel
	 * @throws JSONException
	 * @throws ReflectException
	 */
	@Override
	public void doParse(StdModel stdModel) throws ReflectException,
			JSONException {
		// The result must be a JSON array. Each element is copied into a new instance of t's
		// class, and an empty array gives an empty list.
		data = getWithList(stdModel.getResult(), t);
	}

	@Override
	protected void handle(Message msg) {
		switch (msg.what) {
		// 2 is END.
		case 2:
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null or empty list still reaches onEnd, after onNoData runs.
			if (data == null || (data != null && data.size() == 0)) {
				onNoData("暂无数据");
			}
			onEnd(stdModel, data);
			break;

		default:
			super.handle(msg);
			break;
		}
	}

	/**
	 * This single-object overload does nothing here. Results arrive through the List overload
	 * below.
	 */
	@Override
	public void onEnd(StdModel stdModel, T t) {
	}

	/**
	 * 返回的是List<T>
	 * 
	 * @param l
	 */
	public abstract void onEnd(StdModel stdModel, List<T> l);
}
