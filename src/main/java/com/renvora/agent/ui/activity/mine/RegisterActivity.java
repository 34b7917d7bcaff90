/*
 * Runs the first step of registration. The user enters a phone number, requests a code by text
 * message or voice call, types the code and a password twice, and must tick the agreement box. The
 * code returned by the server is kept in myCode and compared on the device. Once every check
 * passes, the phone, password and code are handed to ConfirmInfoActivity. A text-message request
 * starts a countdown animator that blocks new text requests until it ends, and the animator is
 * cancelled when the screen is destroyed.
 */
package com.renvora.agent.ui.activity.mine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.MessageCodeModel;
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

/**
 * 第一步注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last code returned by either request. It stays null until a request succeeds, so submitting
     * before then fails the match check.
     */
    private String myCode;
    private MainButton btn_submit;
    private TextView tv_get_code, tv_tel_code, tv_xieyi;
    private CheckBox cb_agree;
    private InputEditText input_account;
    /**
     * Drives the countdown. It is null before the first text-message code, and whether it is
     * running decides if getMessageCode may send again.
     */
    private ValueAnimator timerCounter;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further repeat callbacks from writing to tv_get_code after the screen
        // is gone.
        if (timerCounter != null) {
            timerCounter.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitView() {
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_tel_code = (TextView) findViewById(R.id.tv_tel_code);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        input_account = (InputEditText) findViewById(R.id.input_account);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        btn_submit.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_tel_code.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);

    }

    @Override
    protected void onInitData() {
        // Unticking greys the submit button and makes it unclickable; ticking restores the main
        // colour and clickability. onClick still re-checks the box, so any click that arrives
        // while it is unticked gets the agreement toast.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.main_color));
                    btn_submit.setClickable(true);
                } else {
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.gray));
                    btn_submit.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.btn_submit:
                if (cb_agree.isChecked()) {
                    String phone = input_account.getText().toString().trim();
                    String pwd = ((InputEditText) findViewById(R.id.input_pass)).getText();
                    String ensurePwd = ((InputEditText) findViewById(R.id.input_comfire_pass)).getText();
                    String code = ((InputEditText) findViewById(R.id.input_code)).getText();
                    // Checks run in a fixed order, and the first failure shows its toast and
                    // breaks out of the switch. The order is: phone, code present, code equal to
                    // myCode, password present, confirmation present, then both passwords equal.
                    // For example, a correct code with passwords "abc1" and "abc2" stops at the
                    // last check.
                    if (BaseCommonUtils.verifyPhone(this, phone)) {
                        if (TextUtils.isEmpty(code)) {
                            showToast("请输入验证码");
                            break;
                        }
                        if (!code.equals(myCode)) {
                            showToast("请输入正确的验证码");
                            break;
                        }

                        if (TextUtils.isEmpty(pwd)) {
                            showToast("请输入新密码");
                            break;
                        }
                        if (TextUtils.isEmpty(ensurePwd)) {
                            showToast("请再次输入新密码");
                            break;
                        }
                        if (!ensurePwd.equals(pwd)) {
                            showToast("两次输入密码不一致");
                            break;
                        }
                        // The code goes forward with the phone and password, so the next step
                        // receives all three.
                        intent.putExtra("mobile", phone);
                        intent.putExtra("pwd", pwd);
                        intent.putExtra("code", code);
                        intent.setClass(this, ConfirmInfoActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showToast("您未同意经纪人注册协议");
                }
                break;
            case R.id.tv_get_code:
                getMessageCode();
                break;
            case R.id.tv_tel_code:
                //电话获取语音验证码
                getTelMessageCode();
                break;
            case R.id.tv_xieyi:
                intent.setClass(this, ServiceAgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * A new text-message request is allowed only if no countdown has run yet or the last one has
     * finished. Taps during a countdown do nothing.
     */
    private void getMessageCode() {
        if (timerCounter == null || !timerCounter.isRunning()) {
            final String userPhone = input_account.getText().toString().trim();
            if (!BaseCommonUtils.verifyPhone(this, userPhone)) {
                showToast("请输入正确的手机号");
            } else {
                new GetObjThread<MessageCodeModel>(this, new MessageCodeModel()) {
                    @Override
                    public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                        // "0" asks for a text-message code; getTelMessageCode sends "1" for the
                        // voice call.
                        return ServerApis.getInstance().getMsgCode("0", userPhone);
                    }

                    @Override
                    public void onEnd(StdModel stdModel, MessageCodeModel messageCodeModel) {
                        // The countdown starts only after the server answers with a code model. A
                        // null model leaves the button free for another try.
                        if (messageCodeModel != null) {
                            waitForCode();
                            myCode = messageCodeModel.getCode();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Uses an animator as a one-second tick, and the animated value is never read. With a duration
     * of 1000 ms and 60 repeats, onAnimationRepeat fires 60 times, about once a second. The label
     * shows 59 down to 1, then 0 restores the plain text. The animator then runs one more second,
     * so isRunning stays true for about 61 seconds in all.
     */
    private void waitForCode() {
        timerCounter = ValueAnimator.ofFloat(100);
        timerCounter.setDuration(1 * 1000);
        timerCounter.setRepeatCount(60);
        timerCounter.addListener(new Animator.AnimatorListener() {
            // Each countdown gets a new listener, so the counter starts again at 60 every time.
            int count = 60;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                count--;
                if (count == 0) {
                    tv_get_code.setText(R.string.get_code_once_again);
                } else {
                    tv_get_code.setText(getResources().getString(
                            R.string.get_code_once_again_wait,
                            String.valueOf(count)));
                }
            }
        });
        timerCounter.start();
    }

    /**
     * Voice-call requests bypass the countdown: they neither check nor start timerCounter. On a
     * non-null answer they show a success toast and replace myCode.
     */
    private void getTelMessageCode() {

        final String userPhone = input_account.getText().toString().trim();
        if (!BaseCommonUtils.verifyPhone(this, userPhone)) {
            showToast("请输入正确的手机号");
        } else {
            new GetObjThread<MessageCodeModel>(this, new MessageCodeModel()) {
                @Override
                public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                    return ServerApis.getInstance().getMsgCode("1", userPhone);
                }

                @Override
                public void onEnd(StdModel stdModel, MessageCodeModel messageCodeModel) {
                    if (messageCodeModel != null) {
                        showToast("获取成功");
                        myCode = messageCodeModel.getCode();
                    }
                }
            }.start();
        }

    }
}
