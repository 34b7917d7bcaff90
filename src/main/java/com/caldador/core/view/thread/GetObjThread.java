/*
 * Runs one network request on a worker thread and delivers its outcome to the main thread through
 * a handler. run() posts START, then doRun() calls runInBackgroundGetObj(), keeps the StdModel,
 * lets doParse replace t from its result, and posts END; checked failures post -1 (HTTP or I/O),
 * -2 (network) or -3 (JSON or reflection) instead. handle() dispatches these codes to onStart,
 * onEnd or the error hooks, which feed dealError for toasts, dialog dismissal and the empty view.
 * The canceled flag, set by the activity's back press, makes handle drop every later message.
 */
package com.caldador.core.view.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldador.core.R;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.dialog.LoadingDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.pullrefresh.PullToRefreshListView;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.util.ReflectUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * <p>
 * 快速获得单个Object对象的线程，二次开发只要实现runInBackgroundGetObj(),
 * 泛型T为stdModel.getResult()解析后的对象
 * </p>
 * 使用方法:<br/>
 * 在doRun方法中,new GetObjThread<>(context, t) {<br/>
 * &nbsp;&nbsp;@Override
 * public StdModel runInBackgroundGetObj() throws ClientProtocolException,
 * IOException, NetWorkException, JSONException, ReflectException {<br/>
 * }<br/>
 * &nbsp;&nbsp;public void onEnd(StdModel stdModel, T t) {};<br/>
 * });.start();<br/>
 * runInBackgroundGetObj():在里面子线程中做网络操作...<br/>
 * onStart():开始回调 <br/>
 * onEnd():结束回调 <br/>参数说明：<br/>
 * &nbsp;&nbsp;stdModel:运行到onEnd()表示runInBackgroundGetObj()返回有结果<br/>
 * &nbsp;&nbsp;t:该泛型为stdModel.getResult()解析的对象。解析的结果为下面的解释：<br/>
 * 通用api接口的列表结构如下：<br/>
 * {<br/>
 * --"code": "0", //0:为正常返回<br/>
 * --"codeDesc": "", //操作描述<br/>
 * --"totalCount": 8, //列表相关时表示记录总数<br/>
 * --"page": 1, //列表相关时表示页索引<br/>
 * --"pageSize": 10, //列表相关时表示页大小<br/>
 * --"result": [ //用户结果<br/>
 * ----{"actionTime": 10000,"55": "ccc", //String型url<br/>
 * ------"userCode": "ABC123456", //String型客户代码<br/>
 * ------"categroyCode": "user", //String型类别代码<br/>
 * ------"code": "auth", //String型代码<br/>
 * ------"paramTypeDesc": "用户授权权限", //String型参数类型描述 <br/>
 * ------"description": "个人中心绿色", //String型描述 <br/>
 * ------"paramValue": "green", //String型参数值<br/>
 * ------"id": "135", //String型Id<br/>
 * ------"company": "YL0000 ", //String型公司<br/>
 * ------"paramType": "A", //String型参数类型<br/> }, <br/>}
 * 此处为stdModel.getResult的解析表示！！
 * 
 * @param <T>
 */
public abstract class GetObjThread<T extends BaseModel> extends Thread {
	private static final String TAG = "GetObjThreadBase";
	/**
	 * Template instance: only its runtime class drives parsing, and doParse replaces it with the
	 * parsed result.
	 */
	protected T t;
	/**
	 * 开始
	 */
	public static final int START = 1;
	/**
	 * 结束
	 */
	public static final int END = 2;
	/**
	 * Sent on back press, but handle has no case for it; the canceled flag set alongside is what
	 * stops later callbacks.
	 */
	public static final int CANCEL = 3;
	protected boolean canceled;

	/**
	 * Called on the worker thread, so it must not touch views; a null return makes doRun throw.
	 */
	public abstract StdModel runInBackgroundGetObj()
			throws ClientProtocolException, IOException, NetWorkException,
			JSONException, ReflectException;

	protected Context context;

	/**
	 * Written on the worker thread and read in handle once START or END arrives.
	 */
	protected StdModel stdModel;

	protected InnerHandler handler;

	/**
	 * showErrorToast and showExceptionTost both govern error toasts (either one shows it);
	 * showNoDataToast governs code -4, and showMsg governs the server message at END.
	 */
	protected boolean showErrorToast = true, showNoDataToast = false,
			showMsg = false, showExceptionTost = true;

	protected LoadingDialog dialog;
	/**
	 * Empty-view target for setEmptyView; when unset, errors show no empty view.
	 */
	protected PullToRefreshListView defListView;

	public GetObjThread(Context context, T t) {
		init(context, t);
	}
	
	public GetObjThread(Context context) {
		// The field t is still null here, so this constructor leaves t null; a subclass must
		// assign it before the thread runs, or doRun throws.
		init(context, t);
	}

	public GetObjThread(Context context, T t, LoadingDialog dialog) {
		this.dialog = dialog;
		init(context, t);
	}

	public GetObjThread(Runnable runnable, Context context, T t) {
		super(runnable);
		init(context, t);
	}

	/**
	 * context must be an Activity, because it is cast for the handler; the handler is created on
	 * the calling thread, which therefore needs a Looper.
	 */
	protected void init(Context context, T t) {
		this.t = t;
		this.context = context;
		if (context instanceof BaseActivity) {
			BaseActivity a = ((BaseActivity) context);
			a.setOnCancelListener(new BaseActivity.OnCancelListener() {
				@Override
				public void onBackPressed() {
					// Runs on the main thread; setting canceled makes handle ignore every message
					// still queued, END included.
					handler.sendEmptyMessage(3);
					canceled = true;
				}
			});
		}
		handler = new InnerHandler((Activity) context) {
			public void handleMessage(Message msg) {
				GetObjThread.this.handle(msg);
			}
		};
	}

	/**
	 * 初始化之后start，会执行该run方法<br/>
	 * 里面有对json进行解析，如果异常会根据异常类型调用onParseError()等方法
	 */
	@Override
	public void run() {
		// Runs the Runnable given to the four-argument constructor, if any, before START is
		// posted.
		super.run();
		// START and END go through the same handler queue, so onStart always runs before onEnd or
		// an error hook.
		handler.sendEmptyMessage(START);
		doRun();
	}

	/**
	 * Unchecked exceptions, including the two thrown below, are not caught: the thread ends
	 * without posting END or an error code.
	 */
	public void doRun() {
		try {
			stdModel = runInBackgroundGetObj();
			if (stdModel == null) {
				throw new NullPointerException(
						"have you return null at runInBackgroundGetObj()?");
			}
			if (t == null) {
				throw new RuntimeException(
						"the t is null,have you call the constructor GetObjThread(Context context, T t)?");
			}
			doParse(stdModel);
			handler.sendEmptyMessage(END);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-1);
		} catch (NetWorkException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-2);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-3);
		} catch (ReflectException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-3);
		}
	}

	/**
	 * 将stdModel.getResult()解析为T对象
	 * 
	 * @param stdModel
	 */
	public void doParse(StdModel stdModel) throws ReflectException,
			JSONException {
		if (t == null) {
			throw new RuntimeException(
					"the t is null,have you call the constructor GetObjThread(Context context, T t)?");
		}
		// A result that is not a JSON object, such as an array, raises JSONException and ends in
		// onParseError.
		t = (T) ReflectUtil.copy(t.getClass(),
				new JSONObject(stdModel.getResult()));
	}

	protected void onHttpReqError() {
		// Each error hook passes a fixed message and its code to onError; the boolean result is
		// ignored.
		if (onError("请求异常", -1)) {
		}
	}

	protected void onNetError() {

		if (onError("网络错误", -2)) {
		}
	}

	protected void onParseError() {
		if (onError("数据解析错误", -3)) {
		}
	}

	/**
	 * Returns false; subclasses override this to clear their views before calling it.
	 */
	protected boolean onError(String errorMsg, int errorType) {
		dealError(errorMsg, errorType);
		return false;
	}

	/**
	 * Code -4 is kept apart so only showNoDataToast decides whether it toasts.
	 */
	protected void onNoData(String errorMsg) {
		dealError(errorMsg, -4);
	}

	protected void dealError(String errorMsg, int errorType) {
		// An empty message does nothing, not even dismissing the dialog; END relies on this when
		// it calls onNoData("").
		if (TextUtils.isEmpty(errorMsg)) {
			return;
		}
		switch (errorType) {
		case -4:
			if (showNoDataToast) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			if (showErrorToast) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			} else {
				if (showExceptionTost) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		CoreUitls.DEBUG("ERROR:" + errorMsg);
		// Runs after the toast and the dialog dismissal, for every code including -4.
		setEmptyView(errorMsg, errorType);
	}

	public void setEmptyView(String title, int errorType) {
		// Inflates a fresh empty layout on each call and sets the title as its text.
		if (defListView != null) {
			View emptyView = LayoutInflater.from(context).inflate(
					R.layout.empty_layout, null);
			TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty_title);
			tv.setText(title);
			defListView.setEmptyView(emptyView);
		}
	}

	public List<T> runInBackground() throws ClientProtocolException,
			IOException, NetWorkException {
		// Returns null here; GetObjListThread's override only delegates to it.
		return null;

	}

	public void onStart() {
	}

	/**
	 * 在onEnd回调中的参数返回的是解析后的转后的T对象，stdModel里面有一些返回消息，建议运行在主线程中，可更新UI
	 * 
	 * @param stdModel
	 * @param data
	 */
	public abstract void onEnd(StdModel stdModel, T data);

	/**
	 * Runs on the handler's thread; a cancel drops error messages as well as END.
	 */
	protected void handle(Message msg) {
		if (canceled) {
			CoreUitls.DEBUG("Thread had been canceled ...");
			return;
		}
		switch (msg.what) {
		case -3:
			onParseError();
			break;
		case -2:
			onNetError();
			break;
		case -1:
			onHttpReqError();
			break;
		case START:
			if (dialog != null) {
				dialog.show();
			}
			onStart();
			break;
		case END:
			if (dialog != null) {
				dialog.dismiss();
			}
			// showMsg为true且有返回消息时，显示从服务器返回的消息
			if (stdModel != null && !TextUtils.isEmpty(stdModel.getCodeDesc())
					&& t != null && showMsg) {
				Toast.makeText(context, stdModel.getCodeDesc(),
						Toast.LENGTH_SHORT).show();
			} else {
				// With an empty message dealError returns at once, so this shows nothing; an
				// overriding onNoData still runs.
				onNoData("");
			}
			// onEnd is reached even when the server message was toasted, receiving the parsed t.
			onEnd(stdModel, t);
			break;
		}
	}

	protected void onCancel() {
		// Dismisses the loading dialog if one was given.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 按需要方便解析json到对象里面,下面的T为解析List<T>,其中t为解析的class类型
	 * 
	 * @param result
	 * @param t
	 * @return
	 * @throws ReflectException
	 */
	protected <T> List<T> getWithList(String result, T t)
			throws ReflectException, JSONException {
		// The method's own T shadows the class's T: t only supplies the element class. Example:
		// "[{...},{...}]" yields two copies, "[]" an empty list, and a non-array string raises
		// JSONException.
		List<T> ts = new ArrayList<T>();
		JSONArray aJsonArray = new JSONArray(result);
		if (aJsonArray != null) {
			for (int i = 0; i < aJsonArray.length(); i++) {
				T n = (T) ReflectUtil.copy(t.getClass(),
						aJsonArray.getJSONObject(i));
				ts.add(n);
			}
		} else {
			return ts;
		}
		return ts;
	}

	public PullToRefreshListView getDefListView() {
		return defListView;
	}

	public void setDefListView(PullToRefreshListView defListView) {
		this.defListView = defListView;
	}

	public static class InnerHandler extends Handler {
		/**
		 * The weak reference does not keep the activity alive through the handler.
		 */
		private final WeakReference<Context> mContext;

		public InnerHandler(Context context) {
			mContext = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			System.out.println(msg);
			// This check applies only to the base handleMessage; the anonymous subclass in init
			// overrides it and calls handle without this check.
			if (mContext.get() == null) {
				return;
			}
		}
	}

}
