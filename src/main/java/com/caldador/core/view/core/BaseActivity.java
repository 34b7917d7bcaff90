/*
 * Base screen for the app's activities. onCreate sets up the window, then calls the subclass hooks
 * in a fixed order: create, top bar lookup, onInitView, onInitData. It also keeps one lazily made
 * loading dialog and one reused pop-up window, which subclasses reach through getters and close
 * with release(). setContentView is wrapped so the inflated root stays in mainView, and Back
 * presses are passed on to an optional listener after the default handling.
 */
package com.caldador.core.view.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.caldador.core.R;
import com.caldador.core.app.BaseApplication;
import com.caldador.core.view.dialog.LoadingDialog;
import com.caldador.core.view.topbar.TopBarBase;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate from getApplication() and null before that, so useTransparentStatusBar and
     * getMyApplication only work from onCreate on.
     */
    private BaseApplication app;
    protected ViewGroup mainView;
    protected LoadingDialog loadingDialog;
    protected PopupWindow popWindow;
    protected boolean isHome;
    public TopBarBase topbar;
    /**
     * Holds at most one listener: setOnCancelListener replaces it, and null turns the callback
     * off.
     */
    private OnCancelListener listener;

    protected abstract void create(Bundle savedInstanceState);

    protected abstract void onInitView();

    protected abstract void onInitData();


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a BaseApplication, or this cast throws.
        app = (BaseApplication) getApplication();
        // The title has to be dropped before create() sets any content, since Android rejects
        // window feature requests after that. It is dropped only when the app info's
        // isUserActionBar is false.
        if (!app.getAppUtils().getAppInfo().isUserActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Applies only when the activity or the application opts in (both say no by default) and
        // the device runs 4.4/KITKAT or later.
        if (useTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //沉浸式状态栏需要4.4以上
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // create() must set the content view, because initTopbar next looks up R.id.topbar in it;
        // onInitView and then onInitData run only after the top bar is ready.
        create(savedInstanceState);
        initTopbar();
        onInitView();
        onInitData();
    }

    /**
     * Whether this screen draws under a translucent status bar; an activity that lays out its own
     * top area returns true. By default the application decides.
     */
    protected boolean useTransparentStatusBar() {
        return app.showTranslationStatusBar();
    }

    protected void initTopbar() {
        topbar = (TopBarBase) findViewById(R.id.topbar);
        // The top bar is optional: a layout without R.id.topbar leaves topbar null. The activity
        // title is copied only when it is non-empty.
        if (topbar != null && !TextUtils.isEmpty(getTitle())) {
            topbar.setTitle(getTitle().toString());
        }
    }

    protected BaseApplication getMyApplication() {
        return app;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int strId) {
        Toast.makeText(this, getResources().getString(strId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 不带进入动画的startActivity
     *
     * @param intent The description of the activity to start.
     */
    public void startActivityWithoutAnim(Intent intent) {
        startActivity(intent);
    }

    /**
     * startActivity，动画参数目前未使用
     *
     * @param intent    The description of the activity to start.
     * @param enterAnim
     * @param exitAnim
     */
    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    public PopupWindow getPopWindow(View view) {
        // A null view leaves the window untouched and returns it, which is null if none has been
        // made yet.
        if (view == null) {
            return this.popWindow;
        }
        // One PopupWindow is kept per activity. The first call creates it full width and content
        // height; later calls only swap its content, so settings made by earlier callers carry
        // over.
        if (this.popWindow == null) {
            this.popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.popWindow.setContentView(view);
        }
        return this.popWindow;
    }

    public PopupWindow getPopWindow(int resid) {
        // Resource id 0 means no layout, and the current window, possibly null, is returned as is.
        // Otherwise this works like getPopWindow(View) with the inflated view.
        if (resid == 0) return this.popWindow;
        View view = LayoutInflater.from(this).inflate(resid, null);
        if (this.popWindow == null) {
            this.popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.popWindow.setContentView(view);
        }
        return this.popWindow;
    }

    public PopupWindow getPopWindow() {
        return this.popWindow;
    }

    public TopBarBase getTopbar() {
        return topbar;
    }

    public void setTopbar(TopBarBase topbar) {
        this.topbar = topbar;
    }

    public LoadingDialog getLoadingDialog() {
        // Created once and then reused, so every caller, including showLoadingDialog and
        // dismissLoadingDialog, works on the same dialog.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        return loadingDialog;
    }

    /** Same shared dialog as getLoadingDialog(), with its text set to msg. */
    public LoadingDialog getLoadingDialog(String msg) {
        LoadingDialog dialog = getLoadingDialog();
        dialog.setText(msg);
        return dialog;
    }

    public TextView getTextView(int id, View.OnClickListener click) {
        TextView tv = (TextView) findViewById(id);
        // Without a listener, a missing id just yields null. With a listener, the id must exist in
        // the current layout or the call fails on the null view.
        if (click != null)
            tv.setOnClickListener(click);
        return tv;
    }

    /** Closes the loading dialog and the pop-up window if they are showing, e.g. before leaving. */
    protected void release() {
        // Each one is dismissed only if it exists and is showing, so calling this twice, or before
        // either was made, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (popWindow != null && popWindow.isShowing()) popWindow.dismiss();
    }

    public void showLoadingDialog() {
        getLoadingDialog().show();
    }

    public void dismissLoadingDialog() {
        getLoadingDialog().dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static interface OnCancelListener {
        public void onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The listener is told only after the default Back handling has already run.
        if (listener != null) listener.onBackPressed();
    }

    public void setShapeColor(View view, int color) {
        // The view's background must be a GradientDrawable, such as a shape drawable, or this cast
        // throws.
        GradientDrawable myGrad = (GradientDrawable) view.getBackground();
        myGrad.setColor(color);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent keeps the root in mainView for subclasses. The root must be a
        // ViewGroup, and its own layout_ attributes are not applied, since there is no parent to
        // read them.
        mainView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
        super.setContentView(mainView);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }
}
