/*
 * Lets the user set their gender with two radio buttons. The check listeners are attached in
 * onInitView, so when onInitData checks the button matching the stored gender, onCheckedChanged
 * fires. That gives the submit button a click listener that sends that choice. Each later check
 * replaces the listener with one for the new choice. submit calls updateName with only the gender
 * filled and copies it into the shared user model on success.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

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
 * 修改性别{@link ChangeSexActivity}
 */
public class ChangeSexActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private RadioButton rb_male, rb_female;
	private MainButton btn_submit;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_sex);
	}

	@Override
	protected void onInitView() {
		rb_male = (RadioButton) findViewById(R.id.rb_male);
		rb_female = (RadioButton) findViewById(R.id.rb_female);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);

		rb_male.setOnCheckedChangeListener(this);
		rb_female.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onInitData() {
		// With no stored gender, neither button is checked, so the submit button gets no listener
		// from this class until the user picks one. Any value other than "男" checks the female
		// button.
		if (XFXApplication.getInstance().getUserModel().getUserGender() != null) {
			if (XFXApplication.getInstance().getUserModel().getUserGender().equals("男")) {
				rb_male.setChecked(true);
			} else {
				rb_female.setChecked(true);
			}
		}
	}

	private void submit(final String sex) {
		new GetStdObjThread(this, getLoadingDialog("修改中...")) {
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().updateName(XFXApplication.getInstance().getUserModel().getUserId(), "", sex, "");
			}

			public void onFinish(StdModel model, boolean isSuccess) {
				if (isSuccess) {
					showToast("修改成功");
					XFXApplication.getInstance().getUserModel().setUserGender(sex);
					finish();
				} else {
					showToast("修改失败");
				}
			}
		}.start();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored; only the newly checked button decides which value the submit
		// button sends.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_male:
				btn_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						submit("男");
					}
				});
				break;
			case R.id.rb_female:
				btn_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						submit("女");
					}
				});
				break;
			}
		}
	}
}
