/*
 * Base FragmentActivity that gives subclasses a fixed setup order, a saved key-value cache and UI
 * helpers. onCreate runs initInject and initExtras before super.onCreate, then sets the layout
 * from getLayoutId and calls initViews and afterViews. The cacheData bundle is written into the
 * saved state and replaced by it on restore. Toasts and the loading dialog are posted through one
 * static Handler, and onDestroy cancels the tasks in taskCache and closes the dialog.
 */
package com.renvora.agent.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.manager.UserSpManager;
import com.caldador.core.view.util.CoreUitls;
import com.caldador.mobile.net.BaseAsyncTaskShowException;
import com.caldador.mobile.util.AndroidUtils;
import com.caldador.mobile.util.AssertUtils;
import com.caldador.mobile.util.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Built from the runtime class, so each subclass logs under its own tag.
     */
    private final String TAG = LogUtils.getTag(getClass());

    protected Bundle cacheData;

    /**
     * One Handler shared by every instance; postSafety, and through it the toast and dialog
     * helpers, post with it.
     */
    private static Handler hanlder = new Handler();
    protected boolean titleShowAble = true;
    protected Dialog progressDialog;
    /**
     * Keyed tasks; toClearAllTasks cancels every value and empties the map.
     */
    protected HashMap<String, AsyncTask> taskCache = new HashMap<String, AsyncTask>();

    public boolean isLogin() {
        // A stored user id of 0 counts as not logged in.
        return getCurrentUserId() != 0;
    }

    public int getCurrentUserId() {
        return UserSpManager.getInstance(getActivity()).getUserId();
    }

    protected void clossProgressDialog() {
        AndroidUtils.clossDialog(progressDialog);
    }

    public void defaultFinish() {
        super.finish();
    }

    protected void executeSingleTask(BaseAsyncTaskShowException task) {
        // Runs the task with no parameters. It is not placed in taskCache, so onDestroy does not
        // cancel it.
        task.execute(new Void[0]);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIdExist(int id) {
        View view = findViewById(id);
        // Fails through AssertUtils with the error_no_view text when the id is not in the current
        // layout. Because the cast is unchecked, a wrong T shows up as a ClassCastException where
        // the caller assigns the result.
        AssertUtils.notNull(view, this.getResources().getString(R.string.error_no_view));
        return (T) view;
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        CoreUitls.DEBUG("from:" + getClass().getName());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        View view = findViewById(id);
        // Same check and unchecked cast as findViewByIdExist.
        AssertUtils.notNull(view, getResources().getString(R.string.error_no_view));
        return (T) view;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-right transition replaces the default exit
        // animation; defaultFinish skips this.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    protected Activity getActivity() {
        return this;
    }

    protected Bundle getCacheData() {
        // Created lazily, so getCache and setCache work before any state has been restored.
        if (cacheData == null) {
            cacheData = new Bundle();
        }
        return cacheData;
    }

    protected <T> T getExtras(String intentName) {
        return AndroidUtils.getExtrasFromIntent(getIntent(), intentName);
    }

    protected Integer getLayoutId() {
        // Null means no setContentView here; when a subclass returns an id, it is set before
        // initViews.
        return null;
    }

    protected void initExtras() {

    }

    protected void initInject() {

    }

    protected void initViews() {

    }

    protected void afterViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two run before super.onCreate, so they can read the intent but no views exist yet.
        initInject();
        initExtras();

        super.onCreate(savedInstanceState);
        Integer layoutId = getLayoutId();
        LogUtils.debug(TAG, "layoutId" + layoutId);

        if (layoutId != null) {
            setContentView(layoutId);
        }
        initViews();
        afterViews();
    }

    protected Dialog getProgressDialog(String message) {
        // Returns an indeterminate dialog that is not shown; toShowProgressMsg builds its own
        // through getLoadingDialog instead.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Cancels the tasks and closes the dialog before the activity is torn down.
        toClearAllTasks();
        toCloseProgressMsg();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the cache with the whole restored bundle, so values put there during onCreate,
        // which runs earlier, are dropped.
        this.setCacheData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CoreUitls.DEBUG("to:" + getClass().getName());

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    /**
     * Runs each time the activity has resumed, after its fragments have resumed (from
     * onPostResume, as this support library has no such hook of its own).
     */
    protected void onResumeFragments() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cache entries are copied into outState before super, so they come back through
        // onRestoreInstanceState.
        outState.putAll(getCacheData());
        super.onSaveInstanceState(outState);
    }

    protected void postNetworkSafety(Runnable r) {
        // Without a network, toCheckNetwork shows the error toast and r is dropped, not queued.
        if (toCheckNetwork()) {
            postSafety(r);
        }
    }

    protected void postSafety(Runnable r) {
        AndroidUtils.postSafety(hanlder, r);
    }

    public void runOnUiThreadSafety(final Runnable runnable) {
        AndroidUtils.runOnUiThreadSafety(getActivity(), runnable);
    }

    public void setCache(String key, Serializable value) {
        getCacheData().putSerializable(key, value);
    }

    public void setCacheData(Bundle data) {
        cacheData = data;
    }

    public <T> T getCache(String key) {
        return AndroidUtils.getFromBundle(getCacheData(), key);
    }

    protected void setExtrasCache(String key) {
        Object value = getExtras(key);
        // A null or non-Serializable extra fails the instanceof test and is not cached.
        if ((value instanceof Serializable))
            setCache(key, (Serializable) value);
    }

    protected boolean toCheckNetwork() {
        boolean networkValid = true;
        if (!AndroidUtils.isNetworkValid(this.getActivity())) {
            toShowToast(this.getResources().getString(R.string.error_no_net));
            networkValid = false;
        }
        return networkValid;
    }

    protected void toClearAllTasks() {
        // Cancels each task, then empties the map.
        for (Map.Entry<String, AsyncTask> task : this.taskCache.entrySet()) AndroidUtils.cancelTask(task.getValue());
        this.taskCache.clear();
    }

    protected void toCloseProgressMsg() {
        runOnUiThreadSafety(new Runnable() {
            public void run() {
                BaseFragmentActivity.this.clossProgressDialog();
            }
        });
    }

    protected void toShowToast(final String msg) {
        postSafety(new Runnable() {
            public void run() {
                AndroidUtils.showMsg(BaseFragmentActivity.this.getActivity(), msg);
            }
        });
    }

    protected void toShowProgressMsg(final String msg) {
        postSafety(new Runnable() {
            public void run() {
                // A new dialog is built only when none exists or the last one is hidden. While one
                // is showing, a second call keeps the first message.
                if (!(progressDialog != null) || !progressDialog.isShowing())
                    try {
                        progressDialog = getLoadingDialog(BaseFragmentActivity.this, msg);
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    private Dialog getLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) v.findViewById(R.id.dialog_loading_img);
        TextView tv_tip = (TextView) v.findViewById(R.id.dialog_loading_txt);
        Animation rotaAnimation = AnimationUtils.loadAnimation(context, R.anim.dailog_loading_anim);
        // The rotation starts on the image before the dialog is built, so the image spins once the
        // dialog is on screen.
        img.startAnimation(rotaAnimation);
        tv_tip.setText(msg);
        Dialog loadingDialog = builderDialog(context, layout, R.style.dialog_loading);
        return loadingDialog;
    }

    private Dialog builderDialog(Context context, View view, int style) {
        Dialog dialog = new Dialog(context, style);
        // Not cancelable, so back presses and outside taps do not close it; it is closed through
        // clossProgressDialog.
        dialog.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        dialog.setContentView(view, lp);
        return dialog;
    }
}
