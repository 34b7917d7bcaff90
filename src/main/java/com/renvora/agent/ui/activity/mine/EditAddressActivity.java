/*
 * Form for creating or editing a shipping address, prefilled from intent extras for name, mobile,
 * address, gender and addressId. The two gender radio buttons swap text colours so the checked one
 * reads white, both at prefill and on every later check. Tapping the top bar validates the three
 * text fields and sends them through postAddress. postAddress calls the server on a background
 * thread and closes the screen on success.
 */
package com.renvora.agent.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * All three are filled from extras in onInitData and read again when saving.
     */
    private InputEditText input_name, input_tel, input_address;
    private RadioButton rb_male, rb_female;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void onInitView() {
        input_name = (InputEditText) findViewById(R.id.input_name);
        input_tel = (InputEditText) findViewById(R.id.input_tel);
        input_address = (InputEditText) findViewById(R.id.input_address);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);

        // Only sets the label. The save action is bound to the whole top bar in onInitData.
        topbar.setRightText("保存");

    }

    @Override
    protected void onInitData() {

        input_name.setText(StringUtil.parseEmpty(getIntent().getStringExtra("name")));
        input_tel.setText(StringUtil.parseEmpty(getIntent().getStringExtra("mobile")));
        input_address.setText(StringUtil.parseEmpty(getIntent().getStringExtra("address")));

        // Gender is matched against the same two labels the radio buttons carry. Any other value
        // leaves both buttons unchecked with their layout colours.
        if (StringUtil.parseEmpty(getIntent().getStringExtra("gender")).equals("先生")) {
            rb_male.setChecked(true);
            rb_male.setTextColor(Color.WHITE);
            rb_female.setTextColor(getResources().getColor(R.color.main_color));
        } else if (StringUtil.parseEmpty(getIntent().getStringExtra("gender")).equals("女士")) {
            rb_female.setChecked(true);
            rb_male.setTextColor(getResources().getColor(R.color.main_color));
            rb_female.setTextColor(Color.WHITE);
        }

        // Listeners are attached after the prefill, so setChecked above does not go through
        // onCheckedChanged. That is why the colours are set by hand there.
        rb_male.setOnCheckedChangeListener(this);
        rb_female.setOnCheckedChangeListener(this);
        // The listener is on the entire top bar view, not only its right text. Validation stops at
        // the first empty field: name, then phone, then address.
        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(input_name.getText())) {
                    showToast("请输入您的姓名");
                    return;
                }
                if (StringUtil.isEmpty(input_tel.getText())) {
                    showToast("请输入您的电话");
                    return;
                }
                if (StringUtil.isEmpty(input_address.getText())) {
                    showToast("请输入您的地址");
                    return;
                }

                // The gender sent is the checked button's own label text. When rb_male is not
                // checked, including when neither is checked, the female label is sent.
                if (rb_male.isChecked()) {
                    // An addressId of "0" marks a new address and sends type "1". Any other id is
                    // treated as an edit and sends type "0". The raw extra, not the parseEmpty
                    // result, is what is passed on as addressId.
                    if (StringUtil.parseEmpty(getIntent().getStringExtra("addressId")).equals("0")) {
                        //新建
                        postAddress(getIntent().getStringExtra("addressId"), XFXApplication.getInstance().getUserModel().getUserId(), "1", input_name.getText(), rb_male.getText().toString(), input_tel.getText(), input_address.getText());
                    } else {
                        //更改
                        postAddress(getIntent().getStringExtra("addressId"), XFXApplication.getInstance().getUserModel().getUserId(), "0", input_name.getText(), rb_male.getText().toString(), input_tel.getText(), input_address.getText());
                    }
                } else {
                    // Same new-or-edit choice as the male branch, differing only in the gender
                    // label.
                    if (StringUtil.parseEmpty(getIntent().getStringExtra("addressId")).equals("0")) {
                        //新建
                        postAddress(getIntent().getStringExtra("addressId"), XFXApplication.getInstance().getUserModel().getUserId(), "1", input_name.getText(), rb_female.getText().toString(), input_tel.getText(), input_address.getText());
                    } else {
                        //更改
                        postAddress(getIntent().getStringExtra("addressId"), XFXApplication.getInstance().getUserModel().getUserId(), "0", input_name.getText(), rb_female.getText().toString(), input_tel.getText(), input_address.getText());
                    }
                }
            }
        });


    }

    /**
     * Only the newly checked button does anything: it turns white and its partner takes
     * main_color. The unchecked callback is ignored to avoid painting twice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_male:
                    rb_male.setTextColor(Color.WHITE);
                    rb_female.setTextColor(getResources().getColor(R.color.main_color));
                    break;
                case R.id.rb_female:
                    rb_male.setTextColor(getResources().getColor(R.color.main_color));
                    rb_female.setTextColor(Color.WHITE);
                    break;
            }
        }
    }

    /**
     * Runs shippingAddressPost off the main thread with a "保存中..." loading dialog. On success it
     * toasts and finishes. On failure it toasts and keeps the form open, so the user can retry.
     */
    private void postAddress(final String addressId, final String userId, final String type, final String name, final String gender, final String mobile, final String address) {
        new GetStdObjThread(this, getLoadingDialog("保存中...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().shippingAddressPost(addressId, userId, type, name, gender, mobile, address);
            }

            @Override
            public void onFinish(StdModel model, boolean isSuccess) {
                if (isSuccess) {
                    showToast("保存成功");

                    finish();
                } else {
                    showToast("保存失败");
                }
            }
        }.start();
    }

}
