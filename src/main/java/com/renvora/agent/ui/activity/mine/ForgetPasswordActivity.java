/*
 * Password reset by phone: the user requests an SMS or voice code, enters it with a new password
 * twice, and the reset is posted once every check passes. Each code request stores the server's
 * returned code in myCode. Submission compares the typed code against myCode locally, so a code
 * must be requested first. Only the SMS request starts the countdown in waitForCode, and while
 * that animator runs, repeat SMS requests are ignored. onDestroy cancels the animator.
 */
package com.renvora.agent.ui.activity.mine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MessageCodeModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_get_code, tv_tel_code;
    private MainButton btn_submit;
    private InputEditText input_account;
    /**
     * Holds the last code returned by either getMsgCode call. While it is null, any typed code
     * fails the equality check in onClick.
     */
    private String myCode;


    /**
     * Drives the resend countdown. Its isRunning state is the throttle for getMessageCode.
     */
    private ValueAnimator timerCounter;
    @Override
    protected void create(Bundle savedInstanceState) {

        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void onInitView() {
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_tel_code = (TextView) findViewById(R.id.tv_tel_code);
        input_account = (InputEditText) findViewById(R.id.input_account);

        btn_submit.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_tel_code.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onDestroy() {
        // Stops repeat callbacks that would otherwise keep updating tv_get_code after the activity
        // is gone.
        if (timerCounter != null) {
            timerCounter.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_submit:
                String phone = input_account.getText().toString().trim();
                // The password and confirmation fields are looked up on each click rather than
                // cached in onInitView.
                String pwd = ((InputEditText) findViewById(R.id.input_pass)).getText();
                String ensurePwd = ((InputEditText) findViewById(R.id.input_comfire_pass)).getText();
                String code =((InputEditText) findViewById(R.id.input_code)).getText();
                // All further checks run only if verifyPhone returns true. When it returns false,
                // this branch shows no message of its own.
                if(BaseCommonUtils.verifyPhone(this,phone)){
                    if(TextUtils.isEmpty(code)){
                        showToast("请输入验证码");
                        return;
                    }

                    // The typed code must match the one the server returned to this screen. A code
                    // from an older request is overwritten by each new request.
                    if(!code.equals(myCode)){
                        showToast("请输入正确的验证码");
                        return;
                    }

                    if(TextUtils.isEmpty(pwd)){
                        showToast("请输入新密码");
                        return;
                    }

                    if (TextUtils.isEmpty(ensurePwd)) {
                        showToast("请再次输入新密码");
                        return;
                    }

                    // The confirmation must match exactly. For example, "abc1" and "abc1 " differ
                    // and stop the submit.
                    if (!ensurePwd.equals(pwd)) {
                        showToast("两次输入密码不一致");
                        return;
                    }

                    submit(phone,pwd);
                }
                break;
            case R.id.tv_get_code://获取短信验证码
                getMessageCode();
                break;
            case R.id.tv_tel_code://获取语音验证码
                getTelMessageCode();
                break;
        }
    }

    /**
     * Voice code request (type "1"). Unlike the SMS path it neither checks nor starts
     * timerCounter, so it can be repeated at any time.
     */
    private void getTelMessageCode() {
            final String userPhone = input_account.getText().toString().trim();
        if (!BaseCommonUtils.verifyPhone(ForgetPasswordActivity.this, userPhone)) {
            showToast("请输入正确的手机号");
            return;
        }
            new GetObjThread<MessageCodeModel>(this,new MessageCodeModel()){

                @Override
                public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                    return ServerApis.getInstance().getMsgCode("1",userPhone);
                }

                @Override
                public void onEnd(StdModel stdModel, MessageCodeModel messageCodeModel) {
                    // A null model means the request produced nothing usable. The user then sees
                    // no message from this handler and myCode keeps its old value.
                    if (messageCodeModel!=null){
                        showToast("已发送");
                        myCode = messageCodeModel.getCode();
                    }

                }
            }.start();
        }

    private void submit(final String phone, final String pwd) {
        // Posts the new password with a loading dialog. onFinish closes the screen only on success
        // and adds no failure message of its own.
        new GetStdObjThread(ForgetPasswordActivity.this,getLoadingDialog()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().findPwdPost(phone, pwd);
            }

            @Override
            public void onFinish(StdModel model, boolean isSuccess) {
                if(isSuccess){
                    finish();
                }
            }
        }.start();
    }


    /**
     * 获取验证码
     */
    private void getMessageCode(){
        // A request is allowed only when no countdown exists or the last one has ended, so taps
        // during the countdown do nothing.
        if(timerCounter==null||!timerCounter.isRunning()){
            final String userPhone = input_account.getText().toString().trim();
            if (!BaseCommonUtils.verifyPhone(ForgetPasswordActivity.this, userPhone)) {
                showToast("请输入正确的手机号");
                return;
            }
            new GetObjThread<MessageCodeModel>(this,new MessageCodeModel()){

                @Override
                public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                    // SMS request, type "0". The countdown starts only after a non-null reply, so
                    // a failed request can be retried at once.
                    return ServerApis.getInstance().getMsgCode("0",userPhone);
                }

                @Override
                public void onEnd(StdModel stdModel, MessageCodeModel messageCodeModel) {
                    if(messageCodeModel!=null){
                        waitForCode();
                        myCode = messageCodeModel.getCode();

                    }

                }
            }.start();
        }

    }

    /**
     * 等待验证码
     */
    private void waitForCode(){
        // The animated value itself is unused. The animator serves only as a 1-second tick source.
        timerCounter=ValueAnimator.ofFloat(100f);
        timerCounter.setDuration(1000);
        // A repeat count of 60 gives 61 one-second cycles. onAnimationRepeat fires 60 times, so
        // count goes from 59 down to 0 at about 60 seconds. isRunning stays true until about 61
        // seconds.
        timerCounter.setRepeatCount(60);
        timerCounter.addListener(new Animator.AnimatorListener() {
            // Per-animator counter. Each waitForCode call creates a new listener starting again at
            // 60.
            int count=60;
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The decrement comes first, so the first tick shows 59. When it reaches 0 the
                // wait text is replaced by the plain resend label.
                count--;
                if(count==0){
                    tv_get_code.setText(R.string.get_code_once_again);
                }else{
                    String msg=getResources().getString(R.string.get_code_once_again_wait, String.valueOf(count));
                    tv_get_code.setText(msg);
                }
            }
        });
        timerCounter.start();
    }
}
