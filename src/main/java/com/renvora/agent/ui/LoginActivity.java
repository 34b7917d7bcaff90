/*
 * Login screen built on LoginActivityCore that toHere starts from any activity. titleShowAble is
 * cleared before the base onCreate runs, then getLayoutId supplies the layout and initViews sets
 * the title and hides the right title-bar button. The left title-bar button closes the screen.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvora.agent.R;

public class LoginActivity extends LoginActivityCore {

    public static void toHere(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleShowAble = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("登录");
        setTitleBarRightShow(false);
    }

    @Override
    protected void onClickLeft(View view) {
        finish();
    }
}
