/*
 * Loads one entity of type T from the URL that getLoadDataUrl supplies and moves the page between
 * its loading, failed and content states around that request. onResume calls onResumeAction, which
 * starts a GET through TaskLoadData only while isDataLoaded is false. The retry path through
 * toRefreshView loads again without checking the flag. TaskLoadData calls the hooks in a fixed
 * order: onLoadDataPreExecute when the request starts, then onLoadDataSuccessInitData,
 * onLoadDataSuccess and onLoadOnFinished on success, and onLoadDataFailed on failure.
 */
package com.renvora.agent.fragment.base;

import android.content.Context;

import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;

import org.apache.http.Header;

public abstract class BaseSinglePageFragment<T> extends BaseStateFragment {

    
    /**
     * Set true only through setDataLoaded, which onLoadDataSuccess calls. Until then, every resume
     * sends the request again, so a failed load is retried on the next resume.
     */
    private boolean isDataLoaded;
    
    public boolean isDataLoaded() {
        return isDataLoaded;
    }

    protected abstract void toUpdateView();
    
    public abstract Class<T> getCurrenClass();
    public abstract String getLoadDataUrl();
    
    /**
     * With showLoadingPage false, no loading page was shown, so a failure shows only a toast and
     * the current page stays as it is.
     */
    public void onLoadDataFailed() {
        
        if (showLoadingPage) {
            toShowPageLoadFailed();
        } else {
            toShowToast("网络开了点小差...");
        }
    }
    
    public void onLoadOnFinished() {
        
    }

    public void onLoadDataPreExecute() {
        if (showLoadingPage) {
            toShowPageLoading();
        }
    }

    public abstract void onLoadDataSuccessInitData(T entity);

    /**
     * This runs after onLoadDataSuccessInitData, so toUpdateView can read whatever that hook
     * stored. The flag is set first so that later resumes skip the request.
     */
    public void onLoadDataSuccess() {
        setDataLoaded(true);
        toShowPageContent();
        toUpdateViewSafety();
    }
   

    @Override
    public void onResume() {
        super.onResume();
        onResumeAction();
    }

    protected void onResumeAction() {
        if (!isDataLoaded()) {
            toLoadData();
        }
    }

    private void toLoadData() {
        HttpUtils.get(getLoadDataUrl(),
                new TaskLoadData(getCurrenClass(), getActivity(), true));
    }

    public void setDataLoaded(boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
    }
    
    /**
     * When set to false, loading shows no page and failure shows a toast instead of the failed
     * page.
     */
    private boolean showLoadingPage = true;

    public void setShowLoadingPage(boolean showLoadingPage) {
        this.showLoadingPage = showLoadingPage;
    }
    
    
    @Override
    protected void toRefreshView() {
        toLoadData();
    }

   
    protected void toUpdateViewSafety() {
        runOnUiThreadSafety(new Runnable() {
            
            @Override
            public void run() {
                toUpdateView();
            }
        });
    }
    
    private class TaskLoadData extends JacksonJsonHttpResponseHandler<T> {

        public TaskLoadData(Class<T> classOfT, Context context,
                boolean hasExtSuport) {
            super(classOfT, context, hasExtSuport);
        }

        @Override
        public void onStart() {
            onLoadDataPreExecute();
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                T response) {
            onLoadDataSuccessInitData(response);
            onLoadDataSuccess();
            onLoadOnFinished();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            onLoadDataFailed();
        }
    }

}
