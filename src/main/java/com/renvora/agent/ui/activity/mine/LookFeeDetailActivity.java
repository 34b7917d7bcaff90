/*
 * Shows the detail of one viewing-fee record and lets the user confirm it. The record id arrives
 * as the "docId" intent extra. onInitData reads it and starts a background fetch, and when the
 * fetch succeeds initData fills the text views. The "flag" extra then decides whether the confirm
 * button is shown and which time is displayed. Pressing the button posts the same id back to the
 * server on a background thread and closes the screen once the post succeeds.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.SeeInfoDetailModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.MainButton;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class LookFeeDetailActivity extends BaseActivity {

	/**
	 * Filled by initData: tv_const gets the record's cost, while tv_agent_name and tv_shop_name
	 * come from the signed-in user rather than from the record.
	 */
	private TextView tv_name,tv_tel,tv_time,tv_block_name,tv_see_time,tv_agent_name,tv_shop_name,tv_const;
	private MainButton btn_submit;
	
	/**
	 * Record id taken from the "docId" extra in onInitData before the fetch starts.
	 */
	private String docId;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail);
	}

	@Override
	protected void onInitView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_block_name = (TextView) findViewById(R.id.tv_block_name);
		tv_see_time = (TextView) findViewById(R.id.tv_see_time);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_const = (TextView) findViewById(R.id.tv_const);
		btn_submit = (MainButton) findViewById(R.id.btn_submit);
	}

	@Override
	protected void onInitData() {
		docId = getIntent().getStringExtra("docId");
		getDetail(docId);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * GetObjThreadExtension runs runInBackgroundGetObj off the main thread, then calls onEnd with
	 * the raw result, a success flag and a typed SeeInfoDetailModel.
	 */
	private void getDetail(final String docId){
		new GetObjThreadExtension<SeeInfoDetailModel>(this,new SeeInfoDetailModel()){

			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().getWithSeeFeeInfo(docId);
			}

			@Override
			public void onEnd(StdModel model ,boolean isSuccess, SeeInfoDetailModel seeInfoDetailModel) {
				// On failure or a null model the views stay as laid out, and nothing is retried.
				if (isSuccess && seeInfoDetailModel != null){
					initData(seeInfoDetailModel);
				}
			}
		}.start();
	}

	private void initData(SeeInfoDetailModel model){
		tv_name.setText(model.getCName());
		tv_tel.setText(model.getCPhone());
		tv_block_name.setText(model.getBlockName());
		// A flag of "0" shows the confirm button and the viewing time as the prefixed text. Any
		// other flag value hides the button and shows the settlement end time instead.
		if(getIntent().getStringExtra("flag").equals("0")){
			btn_submit.setVisibility(View.VISIBLE);
			tv_time.setText("带看时间:"+model.getSeeTime());
		}else {
			btn_submit.setVisibility(View.GONE);
			tv_time.setText("已结时间:"+model.getEndSettleTime());
		}
		tv_agent_name.setText(XFXApplication.getInstance().getUserModel().getUserName());
		tv_shop_name.setText(XFXApplication.getInstance().getUserModel().getUserCompanyName());
		// Prefixing "" builds a String from the cost whatever its type, so setText receives text.
		tv_const.setText(""+model.getCost());
	}

	/**
	 * The post reads "docId" from the intent again rather than from the field, and both hold the
	 * same extra. The thread is given a loading dialog for the wait.
	 */
	private void submit(){
		new GetStdObjThread(this,getLoadingDialog("确认中...")){

			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
			return ServerApis.getInstance().withSeeFeeInfoPost(getIntent().getStringExtra("docId"));
			}

			@Override
			public void onFinish(StdModel model ,boolean isSuccess) {
				// Only a successful post closes the screen. After a failure the user stays here
				// and can press the button again.
				if (isSuccess){
					finish();
				}
			}
		}.start();
	}
}
