/*
 * Changes the signed-in user's password. The submit button's handler reads the three inputs and
 * checks them in order. Only when all checks pass does it call submit with the old password, the
 * new password and the user id from the application's user model. submit runs updatePwd on a
 * background thread behind a loading dialog and closes the screen on success.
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
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 修改密码{@link ChangePasswordActivity}
 */
public class ChangePasswordActivity extends BaseActivity {
	private InputEditText input_old_pwd, input_new_pwd, input_comfire_pwd;
	private MainButton btn_submit;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_password);
	}

	@Override
	protected void onInitView() {
		input_old_pwd = (InputEditText) findViewById(R.id.input_old_pwd);
		input_new_pwd = (InputEditText) findViewById(R.id.input_new_pwd);
		input_comfire_pwd = (InputEditText) findViewById(R.id.input_comfire_pwd);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);
	}

	@Override
	protected void onInitData() {
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String old_pwd = input_old_pwd.getText();
				String new_pwd = input_new_pwd.getText();
				String comfire_pwd = input_comfire_pwd.getText();
				// Checks stop at the first failure: empty old password, then empty new password,
				// then a confirmation mismatch. An empty confirmation with a non-empty new
				// password, for example new "abc" and confirm "", fails the equals test and shows
				// the mismatch toast.
				if (TextUtils.isEmpty(old_pwd)) {
					showToast("输入当前密码");
				} else if (TextUtils.isEmpty(new_pwd)) {
					showToast("输入新密码");
				} else if (!new_pwd.equals(comfire_pwd)) {
					showToast("两侧输入的密码不一致");
				} else {
					submit(old_pwd, new_pwd, "" + XFXApplication.getInstance().getUserModel().getUserId());
				}
			}
		});
	}

	private void submit(final String old_pwd, final String new_pwd, final String uid) {
		new GetStdObjThread(this, getLoadingDialog()) {
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().updatePwd(old_pwd, new_pwd, uid);
			}

			// Only success is handled here: the screen shows a toast and finishes, while a failed
			// request leaves the form open with its inputs as typed.
			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					showToast("修改成功");
					finish();
				}
			}
		}.start();
	}
}
