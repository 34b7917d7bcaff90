package com.caldador.mobile.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.caldador.mobile.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

public class SimpleHttpUtils
{
    private static SimpleHttpUtils instance;
    private ISimpleHttpListener simpleHttpListener;
    private Context context;
    private String url;

    public void setUrl(String url)
    {
        this.url = url;
    }

    private SimpleHttpUtils(Context context)
    {
        this.context = context;
    }

    /**
     * One shared instance. The context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static SimpleHttpUtils getInstance(Context context)
    {
        if(instance == null){
            instance = new SimpleHttpUtils(context);
        }
        return instance;
    }


    public void setOnSimpleHttpListener(ISimpleHttpListener listener){
        this.simpleHttpListener = listener;
    }

    /** Clears the listener only while it is still the given one. */
    public void removeOnSimpleHttpListener(ISimpleHttpListener listener){
        if(this.simpleHttpListener == listener){
            this.simpleHttpListener = null;
        }
    }

    public void getHttp(){
        getHttp(null);
    }

    /** Sends the request with these query parameters, which the client encodes itself. */
    public void getHttp(Map<String, String> params){
        // An empty URL only logs a message, and no request is sent.
        if(TextUtils.isEmpty(url)){
            LogUtils.debug("请设置请求地址");
        }else {
            // The listener is taken from the shared instance when the request is sent, so it must be
            // set before getHttp is called. Only a JSONObject body is passed to onSuccess.
            final ISimpleHttpListener listener = simpleHttpListener;
            HttpUtils.get(url, params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    listener.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    listener.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    listener.onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
                }
            });
        }
    }

    public interface ISimpleHttpListener{
        void onSuccess(int statusCode, Header[] headers, JSONObject response);
        void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
    }
}
