/*
 * Final step of registration: the user enters a name and picks a shop, and the account is then
 * registered with the mobile and password passed in by the previous screen. The shop is chosen
 * through ChooseShopActivity for a result. Only after a result arrives is the submit button
 * rewired to validate the form and call submit. A successful register triggers getUserInfo, which
 * stores the fetched user on the application object, opens MainActivity and finishes this screen.
 * A failure at either step shows a toast and leaves the user here.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.MainActivity;
import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.UserModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.ui.activity.house.ChooseCityActivity;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class ConfirmInfoActivity extends BaseActivity implements View.OnClickListener {
    private InputEditText input_name;
    private LinearLayout ll_choose_shop;
    private MainButton btn_submit;
    private TextView tv_shop;
    /**
     * Credentials handed over by the previous screen through intent extras in onInitData. mobile
     * and pwd are later sent to register; code is only stored.
     */
    private String mobile;
    private String pwd;
    private String code;

    @Override
    protected void create(Bundle savedInstanceState) {

        setContentView(R.layout.activity_confirm_info);
    }

    @Override
    protected void onInitView() {
        input_name = (InputEditText) findViewById(R.id.input_name);
        ll_choose_shop = (LinearLayout) findViewById(R.id.ll_choose_shop);
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
        tv_shop = (TextView) findViewById(R.id.tv_shop);

        // The top bar's right action opens the city chooser without asking for a result, so
        // nothing from that screen flows back here.
        topbar.setRightText("选择城市");
        topbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmInfoActivity.this, ChooseCityActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onInitData() {
        ll_choose_shop.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");


    }

    /**
     * Shared handler used until a shop result comes back. Request code 1 links the shop chooser to
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_choose_shop:
                intent.setClass(this, ChooseShopActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_submit:
                if (StringUtil.isEmpty(input_name.getText())) {
                    showToast("请输入您的姓名");
                    break;
                }
                // Until onActivityResult replaces this listener, submit can only prompt: a filled
                // name still ends with the choose-a-shop message.
                showToast("请选择门店");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a result with request code 1 and result code 100 that carries data is accepted.
        // Anything else leaves the first handler in place.
        if (requestCode == 1 && resultCode == 100 && data != null) {
            tv_shop.setText(data.getStringExtra("ushopname"));

            // Replaces the shared onClick for the submit button. Later taps capture this result
            // intent, so the newest shop result decides which ushopid is sent.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(input_name.getText())) {
                        showToast("请输入您的姓名");
                        return;
                    }
                    // The placeholder label doubles as the "no shop yet" marker. If the layout's
                    // default text differs from this literal, the check never fires.
                    if (tv_shop.getText().equals("选择门店")) {
                        showToast("请选择门店");
                        return;
                    }
                    if (StringUtil.hasDigit(input_name.getText())) {
                        showToast("输入的姓名不能包含数字");
                        return;
                    }
                    // Checks run in order: name present, shop chosen, no digits in the name. The
                    // shop id is read from the result intent at click time.
                    submit(input_name.getText().toString(), mobile, data.getStringExtra("ushopid"), pwd, "179");
                }
            });

        }
    }

    private void submit(final String name, final String mobile, final String shopid, final String pwd, final String cityname) {
        // The loading dialog from getLoadingDialog is passed to the worker. On success the parsed
        // UserModel is handed to getUserInfo, which is the second network call.
        new GetObjThreadExtension<UserModel>(this, new UserModel(), getLoadingDialog("正在注册...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().register(name, mobile, shopid, pwd, "179");
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, UserModel userModel) {
                if (isSuccess) {
                    //获取用户信息数据

                    getUserInfo(userModel);

                } else {
                    showToast("注册失败");
                }
            }
        }.start();
    }

    /**
     * Fetches the full profile for the id returned by register. The userModel in onEnd is the
     * freshly parsed result, not the parameter.
     */
    private void getUserInfo(UserModel userModel) {
        new GetObjThreadExtension<UserModel>(this, new UserModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getUserInfo(userModel.getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, UserModel userModel) {
                if (isSuccess) {
                    // Stores the user globally before MainActivity starts, so that screen can read
                    // it. finish() removes this screen from the back stack.
                    XFXApplication.getInstance().setUserModel(userModel);
                    Intent intent = new Intent(ConfirmInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("注册失败");
                }
            }
        }.start();
    }

}
