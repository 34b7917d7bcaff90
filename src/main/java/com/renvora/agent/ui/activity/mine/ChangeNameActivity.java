/*
 * Lets the user change their name. onInitData fills the input with the name held in the
 * application's shared user model and wires the submit button, which rejects an empty name, or one
 * containing a digit, with a toast. A valid name goes to submit, which calls updateName on a
 * background thread behind a loading dialog. On success it writes the new name back into the
 * shared user model and closes the screen.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.InputEditText;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 修改姓名{@link ChangeNameActivity}
 */
public class ChangeNameActivity extends BaseActivity {
	private InputEditText input_name;
	private MainButton btn_submit;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_name);
	}

	@Override
	protected void onInitView() {
		input_name = (InputEditText) findViewById(R.id.input_name);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);
	}

	@Override
	protected void onInitData() {
		input_name.setText(XFXApplication.getInstance().getUserModel().getUserName());

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(input_name.getText())) {
					showToast("请输入名字");
				} else if (StringUtil.hasDigit(input_name.getText())) {
					showToast("输入的姓名不能包含数字");
				} else {
					// The user id is turned into a string by concatenating it with an empty
					// string.
					submit("" + XFXApplication.getInstance().getUserModel().getUserId(), input_name.getText());
				}
			}
		});
	}

	private void submit(final String userId, final String name) {
		new GetStdObjThread(this, getLoadingDialog("修改中...")) {
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// updateName also carries gender and a fourth value; the current gender is sent
				// again and the fourth value is left empty.
				return ServerApis.getInstance().updateName(userId, name, XFXApplication.getInstance().getUserModel().getUserGender(), "");
			}

			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					showToast("修改成功");
					// Updates the shared user model so later reads of it return the new name.
					XFXApplication.getInstance().getUserModel().setUserName(input_name.getText());
					finish();
				} else {
					showToast("修改失败");
				}
			}
		}.start();
	}
}
