/*
 * Loads and shows one commission bonus record. onInitData reads the id, type and source extras
 * from the launching intent and passes them to getDetail. getDetail runs getCommissionBonusInfo on
 * a GetObjThreadExtension background task, with a fresh BounsDetailModel as the target. When the
 * task ends, initData copies the model's fields into the text views bound in onInitView, so those
 * views must be bound before the data step runs.
 */
package com.renvora.agent.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.BounsDetailModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 佣金奖励详情{@link BounsDetailActivity}
 */
public class BounsDetailActivity extends BaseActivity {

	private TextView tv_name, tv_tel, tv_block_name, tv_see_time, tv_agent_name, tv_shop_name, tv_const,tv_room_num;
	/**
	 * Intent extras that identify the record; they are kept as fields and also passed straight to
	 * getDetail.
	 */
	private String id, type, source;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bouns_detail);

	}

	@Override
	protected void onInitView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_block_name = (TextView) findViewById(R.id.tv_block_name);
		tv_see_time = (TextView) findViewById(R.id.tv_see_time);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_const = (TextView) findViewById(R.id.tv_const);
		tv_room_num = (TextView)findViewById(R.id.tv_room_num);
	}

	@Override
	protected void onInitData() {
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		source = getIntent().getStringExtra("source");
		getDetail(id, type, source);
	}

	private void getDetail(final String id, final String type, final String source) {
		new GetObjThreadExtension<BounsDetailModel>(this, new BounsDetailModel()) {

			@Override
			public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
				return ServerApis.getInstance().getCommissionBonusInfo(id, type, source);
			}

			// Views are filled only when the request succeeded and produced a model; otherwise the
			// screen keeps what the layout shows.
			@Override
			public void onEnd(StdModel stdModel, boolean isSuccess, BounsDetailModel bounsDetailModel) {
				if (isSuccess && bounsDetailModel != null)
					initData(bounsDetailModel);
			}
		}.start();
	}

	private void initData(BounsDetailModel bounsDetailModel) {
		// Concatenating with an empty string turns each getter result into a String before it
		// reaches setText.
		tv_name.setText(bounsDetailModel.getName() + "");
		tv_tel.setText(bounsDetailModel.getMobile() + "");
		tv_block_name.setText(bounsDetailModel.getBlockName() + "");
		tv_see_time.setText(bounsDetailModel.getSettleDate() + "");
		tv_agent_name.setText(bounsDetailModel.getUserName() + "");
		tv_shop_name.setText(bounsDetailModel.getShopName() + "");
		tv_const.setText(bounsDetailModel.getBonus() + "");
		tv_room_num.setText(bounsDetailModel.getRoomNum());
	}

}
