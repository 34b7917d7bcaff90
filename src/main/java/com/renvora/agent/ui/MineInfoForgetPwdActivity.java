/*
 * Asks for a phone number, checks that it is non-blank and in mobile format, and sends it as a
 * query to the password-recovery service. findPwd runs injectData before validateData, which reads
 * the phoneNum field that injectData sets. The reply's result field is shown as a toast. The
 * screen closes only when that field equals one exact success sentence, so any other result leaves
 * the number in place for another try.
 */
package com.renvora.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.R;
import com.renvora.agent.ui.base.BaseTabActivity;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.util.LogUtils;
import com.caldador.mobile.util.StringUtils;

import org.apache.http.Header;

/**
 * 找回密码页面
 */
public class MineInfoForgetPwdActivity extends BaseTabActivity implements View.OnClickListener {
    private EditText et_phone_number;
    private Button btn_getpwd;
    /**
     * 用户输入的手机号码
     */
    private String phoneNum;

    private void initPageView() {
        et_phone_number=(EditText) findViewById(R.id.mine_info_forget_pwd_edit_text_phone);
        btn_getpwd=(Button) findViewById(R.id.mine_info_forget_pwd_yanzheng);

        btn_getpwd.setOnClickListener(this);
    }





    public static void toHere(Activity activity) {
        Intent intent = new Intent(activity, MineInfoForgetPwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.mine_info_forget_pwd;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPageView();
        setTitle(getResources().getString(R.string.mine_forget_pwd_title));
        setTitleBarRightShow(false);
    }


    @Override
    protected void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_info_forget_pwd_yanzheng:
                findPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 手机号码输入内容检查
     */
    private void injectData() {
        phoneNum = et_phone_number.getText().toString().trim();
        log("phoneNum=" + phoneNum);
    }

    /**
     * Blank input and a bad format each get their own toast; only a number accepted by
     * StringUtils.isMobile returns true.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(phoneNum)) {

            toShowToast(getResources().getString(R.string.mine_forget_input_phone_hint));
        } else {
            if (!StringUtils.isMobile(phoneNum)) {
                toShowToast(getResources().getString(R.string.mobile_format_error));
            } else {
                return true;
            }
        }
        return false;
    }

    private void findPwd() {
        injectData();
        if (validateData()) {
            toShowProgressMsg(getResources().getString(R.string.mine_forget_dialog_text));
            // Progress is closed in both callbacks before the toast is shown.
            HttpUtils.get(getUrl(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        log("responseString=" + responseString);
                        toCloseProgressMsg();
                        String result = StringUtils.getJsonString(responseString, "result");
                        toShowToast(result);
                         // The close test compares the server text word for word, so a reply with
                         // any other wording keeps the screen open.
                         if ( result.equals("密码已经修改，短信稍后就到，请稍等")) {
						finish();
					}
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    toCloseProgressMsg();
                    toShowToast(getResources().getString(R.string.mine_forget_http_get_failure));
                }
            });

        }
    }

    private String getUrl() {
        // The trimmed number that passed validation is placed directly into the mobile query
        // parameter.
        return String.format("http://service.example:8522/BMNative/FindPwd?mobile=%s", phoneNum);
    }

    private void log(String info) {
        LogUtils.debug(info);
    }
}
