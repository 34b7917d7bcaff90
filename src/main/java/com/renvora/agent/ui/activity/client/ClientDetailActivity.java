/*
 * Shows one recommended customer, chosen by the cId extra. The details are fetched in a background
 * GetObjThreadExtension and fill the name, phone and recommendation list. Buttons open a text
 * message or a phone call to the shown number, or open AddReportCustomerActivity prefilled with
 * this customer's name and phone.
 */
package com.renvora.agent.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.RecominfosAdapter;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.RecominfosModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.BaseCommonUtils;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class ClientDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RecominfosAdapter adapter;
	private ListView lv_client_detail;

	private TextView tv_add_blocks;
	private ImageView img_message;
	private ImageView img_tel;
	/**
	 * Taken from the launch intent; it is null if the caller gives no "cId" extra, and it is
	 * passed to the request as is.
	 */
	private String cId;
	private TextView tv_tel;
	private TextView tv_name;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_client_detail);
	}

	@Override
	protected void onInitView() {
		lv_client_detail = (ListView) findViewById(R.id.lv_client_detail);
		img_message = (ImageView) findViewById(R.id.img_message);
		img_tel = (ImageView) findViewById(R.id.img_tel);
		tv_add_blocks = (TextView) findViewById(R.id.tv_add_blocks);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_name = (TextView) findViewById(R.id.tv_name);
	}

	@Override
	protected void onInitData() {

		cId = getIntent().getStringExtra("cId");
		getData(cId);
		// Listeners are attached right after the request starts, so a tap before the data arrives
		// uses whatever the phone and name views show from the layout.
		img_message.setOnClickListener(this);
		img_tel.setOnClickListener(this);
		tv_add_blocks.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the tv_add_blocks case uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_message:
			if (tv_tel.getText() != null) {
				// Opens a message to the shown number with an empty body.
				BaseCommonUtils.sendShortMsg(this, tv_tel.getText().toString(), "");
			}
			break;
		case R.id.img_tel:
			if (tv_tel.getText() != null) {
				BaseCommonUtils.callPhone(this,
						tv_tel.getText().toString());
			}
			break;
		case R.id.tv_add_blocks:
			intent.setClass(this, AddReportCustomerActivity.class);
			// The "name" and "tel" keys match what AddReportCustomerActivity reads; no block is
			// passed, so one must still be picked there.
			intent.putExtra("name", tv_name.getText().toString());
			intent.putExtra("tel", tv_tel.getText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void getData(final String id) {
		// A failed request's server message is shown as a toast by GetObjThreadExtension, so this
		// handler deals only with the data.
		new GetObjThreadExtension<RecominfosModel>(this,new RecominfosModel(), getLoadingDialog("加载中...")) {

			@Override
			public StdModel runInBackgroundGetObj() throws IOException,
					NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().getUserRecmdDetial(id);
			}

			@Override
			public void onEnd(StdModel stdModel, boolean isSuccess,
					RecominfosModel recominfosModel) {
				// The views are filled whenever a model is present, whatever isSuccess says.
				if (recominfosModel != null) {
					tv_name.setText(recominfosModel.getCName());
					tv_tel.setText(recominfosModel.getCPhone());
					adapter = new RecominfosAdapter(ClientDetailActivity.this,
							recominfosModel.getRecomInfos());
					lv_client_detail.setAdapter(adapter);
				}
			}
		}.start();
	}

}
