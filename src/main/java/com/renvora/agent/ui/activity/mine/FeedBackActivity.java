/*
 * Feedback form: the user types free text, and it is posted with the current user's id from the
 * application object. The screen closes on success and stays open, with a toast, on failure.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.MainButton;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class FeedBackActivity extends BaseActivity {
    private MainButton btn_submit;
    private EditText et_content;
    @Override
    protected void create(Bundle savedInstanceState) {

        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void onInitView() {
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void onInitData() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks submission. Whitespace-only text is not trimmed here, so it
                // passes this check.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    showToast("请输入内容");
                    return;
                }

                // Reads the user id from the global user model, which assumes a logged-in user is
                // already stored there.
                submit(et_content.getText().toString(), XFXApplication.getInstance().getUserModel().getUserId());


            }
        });
    }
    /**
     * Uses GetStdObjThread without a loading dialog, so only the toast in onFinish reports the
     * outcome.
     */
    private void submit(final String content, final String userId) {
        new GetStdObjThread(FeedBackActivity.this) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().vipComplainPost(content,userId);
            }

            @Override
            public void onFinish(StdModel model, boolean isSuccess) {
                    if (isSuccess) {
                        showToast("感谢您的反馈，我们会尽快给您答复");
                        finish();
                    }else {
                        showToast("意见反馈提交失败");
                    }

            }
        }.start();
    }
}
