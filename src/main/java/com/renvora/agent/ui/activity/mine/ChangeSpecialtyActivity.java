/*
 * Edits the user's specialty text. The submit button's handler rejects empty input with a toast
 * and otherwise passes the text to submit. submit calls updateName on a background thread behind a
 * loading dialog, with only the fourth value filled. On success it stores the text as the user's
 * expertise in the shared user model and closes the screen.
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

/**
 * 修改特长{@link ChangeSpecialtyActivity}
 */
public class ChangeSpecialtyActivity extends BaseActivity {

	private EditText input_specialty;
	private MainButton btn_submit;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_specialty);
	}

	@Override
	protected void onInitView() {
		input_specialty = (EditText) findViewById(R.id.input_specialty);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);
	}

	@Override
	protected void onInitData() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(input_specialty.getText()) || input_specialty.getText().equals("输入您的特长~")) {
					showToast("输入的内容不能为空");
				} else {
					submit(input_specialty.getText().toString());
				}
			}
		});
	}
	
	private void submit(final String personagedes) {
		new GetStdObjThread(this, getLoadingDialog("修改中...")) {
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				// The second and third updateName values, which carry the name and the gender in
				// the other editing screens, are sent empty here.
				return ServerApis.getInstance().updateName(XFXApplication.getInstance().getUserModel().getUserId(), "", "", personagedes);
			}

			// On failure the screen stays open with the typed text, so the user can submit again.
			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					showToast("修改成功");
					XFXApplication.getInstance().getUserModel().setUserExpertise(personagedes);
					finish();
				} else {
					showToast("修改失败");
				}
			}
		}.start();
	}
}
