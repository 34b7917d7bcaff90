/*
 * Fetches a server response over GET or POST and wraps it in a fixed envelope: result holds the
 * raw response, code is 1, and token and codeDesc are empty. It then maps that JSON by reflection
 * onto a new object of the given model's class.
 */
package com.caldador.core.view.http;

import org.json.JSONException;
import org.json.JSONObject;
import com.caldador.core.view.model.BaseModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.core.utils.ReflectException;
import com.caldador.core.view.util.ReflectUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class HttpAdapter<T extends BaseModel> extends BaseHttpUtils {

	private String stdResult = "{ \"result\":{\"unread_count\":0}, \"token\": \"\",\"code\":1,\"codeDesc\":\"\"}";
	
	public T getObj(String result, T t) throws ReflectException, JSONException {
		// Only t's runtime class is passed to ReflectUtil.copy, so t must be non-null, but its own
		// field values are not read.
		T t1 = (T) ReflectUtil.copy(t.getClass(), new JSONObject(result));
		return t1;
	}

	/**
	 * get请求获得对象
	 */
	public T getObject(String url, List<? extends NameValuePair> params, T t)
			throws ClientProtocolException, IOException, NetWorkException,
			ReflectException, JSONException {
		String result = get(url, params);
		T t1 = getObj(getStdResult(result), t);
		return t1;
	}

	public T postObject(String url, List<? extends NameValuePair> list, T t)
			throws ClientProtocolException, IOException, NetWorkException,
			ReflectException, JSONException {
		CoreUitls.DEBUG("post:" + url + "----params:" + list.toString());
		// The parameters are sent form-encoded as UTF-8.
		String result = post(url, new UrlEncodedFormEntity(list, "UTF-8"));
		CoreUitls.DEBUG("result:" + result);
		// 处理结果中不含非标准服务器响应
		return getObj(getStdResult(result), t);
	}

	private String getStdResult(String json) {
		// The response is inserted unchanged, so it must itself be JSON. For example, [1,2]
		// becomes {"result":[1,2],"token":"","code":1,"codeDesc":""}, and code is 1 whatever the
		// server sent.
		return "{ \"result\":" + json + ", \"token\": \"\",\"code\":1,\"codeDesc\":\"\"}";
	}
}
