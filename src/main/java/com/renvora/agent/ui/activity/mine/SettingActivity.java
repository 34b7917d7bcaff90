/*
 * Settings screen whose five text rows share one click handler. Two rows open other screens, one
 * clears the cache, one asks the version manager for an update, and one logs out after a
 * confirmation dialog. The cache-size label is filled by a background task at startup. It is
 * measured again after each clear, and that measurement starts only once the clear has finished on
 * its worker thread.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.utils.DataCacheManager;
import com.renvora.agent.utils.VersionManagerExtenstion;
import com.caldador.core.view.core.BaseActivity;
import com.renvora.agent.ui.dialog.CommonDialog;

/**
 * 文字：设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_feedback; //意见反馈
    private TextView tv_about_us; //关于新房友
    private TextView tv_clean; //清除缓存
    private TextView tv_update; //检查更新
    private TextView tv_login_out; //退出登录
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onInitView() {
        // onInitData attaches listeners to these fields and caculateCacheSize later writes to
        // tv_clean, so each id must exist in activity_setting.
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_about_us = (TextView) findViewById(R.id.tv_about_us);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_login_out = (TextView) findViewById(R.id.tv_login_out);
    }

    @Override
    protected void onInitData() {
        tv_feedback.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        tv_clean.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);
        // Until the background measurement returns, the label keeps whatever text the layout gives
        // it.
        caculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click, but only the two navigation cases give it a target; the
        // other branches leave it unused.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_feedback: //意见反馈
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_about_us: //关于新房友
                intent.setClass(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_clean: //清除缓存
                cleanCache();
                break;

            case R.id.tv_update: //检查更新
                VersionManagerExtenstion.getInstance(this).checkUpdate(true);
                break;

            case R.id.tv_login_out: //退出登录
                // Logout is offered only when a user model is present; with none, the tap does
                // nothing.
                if(XFXApplication.getInstance().getUserModel() != null){
                    final CommonDialog dialog = new CommonDialog(this,getString(R.string.tip_login_out));
                    dialog.setPositiveButton(getString(R.string.ok));
                    dialog.setNegativeButton(getString(R.string.cancel));
                    dialog.setPositiveBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the stored user model is what logs the user out. Finishing
                            // removes the settings screen from the back stack, so Back from login
                            // does not return here.
                            XFXApplication.getInstance().setUserModel(null);
                            Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
    /*
     * 清除缓存
     */
    private void cleanCache() {
        // The dialog is shown on the UI thread before the task starts and is dismissed in
        // onPostExecute, right after the new size measurement is launched.
        getLoadingDialog("清除中...").show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                DataCacheManager.clearAllCache(SettingActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                // Measuring only here, after doInBackground has returned, keeps the label from
                // showing the size from before the clear.
                caculateCacheSize();
                getLoadingDialog().dismiss();
            }
        }.execute();
    }

    /**
     * 计算缓存大小
     */
    private void caculateCacheSize() {
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The size is computed off the main thread as a ready-made string, which
                // onPostExecute places into the mine_clean_cache format.
                return DataCacheManager.getTotalCacheSize(SettingActivity.this);
            }

            @Override
            protected void onPostExecute(String s) {
                tv_clean.setText(getString(R.string.mine_clean_cache, s));
            }
        }.execute();
    }

}
