/*
 * Confirms a virtual-goods exchange. The submit button first runs a version-info request as a
 * check, and only if that request succeeds does it post an order. The order uses the logged-in
 * user id, the goodsId extra from the launching intent and the typed account. The post runs on a
 * GetStdObjThread behind a loading dialog. Success closes the screen, while failure shows a toast
 * and leaves the screen open so the user can try again.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.UpdateModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 文字：确认信息（虚拟物品兑换时进入）
 */
public class VirtualGoodsActivity extends BaseActivity {
    private MainButton btn_submit;
    private InputEditText input_account;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_virtual_goods);
    }

    @Override
    protected void onInitView() {
        input_account = (InputEditText) findViewById(R.id.input_account);
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onInitData() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through verification rather than straight to submit, so no order
                // is sent unless the check request succeeds.
                verification();
            }
        });
    }

    private void submit(final String  objType,final String userId,final String goodsId,
                        final String goodsCount, final String name,
                        final String gender, final String mobile,
                        final String address,final String remark) {
        new GetStdObjThread(this, getLoadingDialog("提交订单中...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // All nine arguments are passed through to orderPost unchanged, in the same order.
                return ServerApis.getInstance().orderPost(objType,userId,
                        goodsId, goodsCount, name, gender, mobile, address, remark);
            }

            @Override
            public void onFinish(StdModel model, boolean isSuccess) {
                if(isSuccess){
                    showToast("提交成功");
                    finish();
                }else{
                    showToast("提交失败");
                }
            }
        }.start();
    }

    /**
     * 校验
     *
     */
    private void verification() {
        new GetObjThreadExtension<UpdateModel>(this,new UpdateModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {

                return ServerApis.getInstance().getVersionInfo();
            }

            @Override
            public void onEnd(StdModel stdModel, boolean isSuccess, UpdateModel updateModel) {
                if(isSuccess){
                    // The object type is fixed to "1", the account text goes in the mobile
                    // position and the other fields are empty. Prefixing "" turns a missing
                    // goodsId extra into the text "null" rather than null, and getUserModel() is
                    // dereferenced directly, so a logged-in user is required.
                    submit("1",XFXApplication.getInstance().getUserModel().getUserId(),
                            ""+ getIntent().getStringExtra("goodsId"),
                            "", "", "", input_account.getText(), "","");
                }else{
                    showToast("验证失败");
                }
            }
        }.start();
    }

}
