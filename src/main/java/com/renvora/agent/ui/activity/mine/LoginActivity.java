/*
 * Logs an agent in and prepares the session. onInitData captures device info, wires the register,
 * forgot-password and submit clicks, and fetches a promotional message for tv_msg. submit checks
 * the phone number and password before posting the login. On success it sets the push alias and
 * tags, sends the device log, and caches the user and password in the application. It then
 * requests the message count and routes to city selection or to MainActivity. Pressing back twice
 * within two seconds exits.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.AppContact;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AgentLoginDeviceInfo;
import com.renvora.agent.model.MessageCountModel;
import com.renvora.agent.model.PreferentialInfoModel;
import com.renvora.agent.model.UserModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.BaseLoginWatcherActivity;
import com.renvora.agent.ui.activity.house.ChooseCityActivity;
import com.renvora.agent.ui.view.CusEditText;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.utils.DeviceInfoUtil;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class LoginActivity extends BaseLoginWatcherActivity implements View.OnClickListener {

    private TextView tv_register;
    private TextView tv_forget_pass;
    private TextView tv_msg;
    private InputEditText et_account;
    private CusEditText et_pwd;
    private MainButton btn_submit;
    private boolean pwdVisiable;
    /**
     * Built once in devicesInfo and completed with the account on each successful login.
     */
    private AgentLoginDeviceInfo info;
    private boolean isExit;//是否退出
    /**
     * The delayed message clears isExit. For example, back at 0 s sets the flag and a second back
     * at 1.5 s exits, while a second back at 2.5 s only shows the toast again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onInitView() {
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        et_account = (InputEditText) findViewById(R.id.input_account);
        et_pwd = (CusEditText) findViewById(R.id.input_pass);
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onInitData() {

        // The device info captures the password field's text as it stands during onInitData, not
        // what is typed later.
        devicesInfo();

        tv_register.setOnClickListener(this);
        tv_forget_pass.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        getMsg();
    }

    @Override
    public void onLoginSucceed() {
        finish();
    }

    private void submit() {
        final String account = et_account.getText();
        final String pwd = et_pwd.getText();

        // Only the first failing check shows a toast, with the phone checked before the password.
        if (!BaseCommonUtils.verifyPhone(this, account)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else {
            GetObjThreadExtension ot = new GetObjThreadExtension<UserModel>(this, new UserModel(), getLoadingDialog("登录中...")) {

                @Override
                public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                    return ServerApis.getInstance().login(account, pwd);
                }

                @Override
                public void onEnd(StdModel stdModel, boolean success, final UserModel userModel) {
                    if (success) {
                        // The alias combines the current location id and the user id, so it
                        // follows whichever city is set at login time.
                        String alias = String.format(AppContact.PUSH_ALIAS_USER, "" + XFXApplication.getInstance().getLocationId(),
                                String.valueOf(userModel.getUserId()));
                        //设置极光推送别名
                        JPushInterface.setAlias(LoginActivity.this, alias, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });

                        // 设置用户标签
                        XFXApplication.getInstance().setLogin(true);
                        // The set is filled after setLogin(true), so the isLogin() value formatted
                        // into the new-house tag is always true here.
                        Set<String> set = new HashSet<String>();
                        String cityid = XFXApplication.getInstance().getLocationId() + "";
                        set.add(String.format(AppContact.PUSH_TAG_HOUSENEW, XFXApplication.getInstance().isLogin(), cityid));
                        set.add(String.format(AppContact.PUSH_TAG_AFFICHE, cityid));
                        // This logs the same two tag strings that are added to the set just above.
                        Log.d("push", "tag=" + String.format(AppContact.PUSH_TAG_HOUSENEW, XFXApplication.getInstance().isLogin(), cityid) + String.format(AppContact.PUSH_TAG_AFFICHE, cityid));
                        JPushInterface.setTags(LoginActivity.this, set, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });

                        // info was built once in onInitData; the device log names the account
                        // that logged in.
                        info.setAgentAccount(account);
                        // The device log result is ignored because its onEnd is empty, so login
                        // continues whether or not it succeeds.
                        submitInfo(info);
                        // The user model must be stored before getMessageCount, because that
                        // request reads the user id back from the application.
                        XFXApplication.getInstance().setUserModel(userModel);
                        XFXApplication.getInstance().setPwd(pwd);
                        getMessageCount();
                        // A location id of 0 means no city has been chosen yet, so the user is
                        // sent to ChooseCityActivity with flag "0" instead of the main screen.
                        if (XFXApplication.getInstance().getLocationId() == 0) {
                            Intent intent = new Intent(LoginActivity.this, ChooseCityActivity.class);
                            intent.putExtra("flag", "0");
                            startActivity(intent);
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                    } else {
                        showToast("登录失败");
                    }
                }
            };
            ot.start();
        }
    }

    private void getMessageCount() {
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<MessageCountModel>(LoginActivity.this, new MessageCountModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // Both ids are read from the application when the request runs, not captured when
                // it was created.
                return ServerApis.getInstance().getNewInfo(XFXApplication.getInstance().getUserModel().getUserId(), XFXApplication.getInstance().getLocationId() + "");
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, MessageCountModel messageCountModel) {
                if (success) {
                    // The count is stored as a string; on failure the cached value is left as it
                    // was.
                    XFXApplication.getInstance().setCustNewsNum(messageCountModel.getUserCustNewsNum() + "");
                }
            }
        };
        getObjThreadExtension.start();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pass:
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                submit();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is skipped and false is returned, so back goes only to exit();
        // all other keys get the default handling.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void exit() {
        // The first press only arms the flag and schedules its reset. A press while the flag is
        // still set releases and finishes.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
        /* 利用handler延迟发送更改状态信息 */
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            release();
            finish();

        }
    }

    private void getMsg() {
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<PreferentialInfoModel>(LoginActivity.this, new PreferentialInfoModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getPreferentialInfo();
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, PreferentialInfoModel preferentialInfoModel) {
                if (success) {
                    // On failure tv_msg keeps its layout text.
                    tv_msg.setText(preferentialInfoModel.getPreferentialInfo());
                }

            }
        };
        getObjThreadExtension.start();
    }

    private void devicesInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        // 读取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is passed as pixel strings, for example "1080" and "1920".
        info = DeviceInfoUtil.getDeviceInfo(getApplicationContext(), et_pwd.getText(), String.valueOf(dm.widthPixels), String.valueOf(dm.heightPixels));
    }

    private void submitInfo(final AgentLoginDeviceInfo info) {


        // The empty AgentLoginDeviceInfo only fixes the result type; the data sent is the info
        // argument.
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<AgentLoginDeviceInfo>(LoginActivity.this, new AgentLoginDeviceInfo()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().agentLoginDeviceInfoLog(info);
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, AgentLoginDeviceInfo agentLoginDeviceInfo) {

            }
        };
        getObjThreadExtension.start();

    }
}
