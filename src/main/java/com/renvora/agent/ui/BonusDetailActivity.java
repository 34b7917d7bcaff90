/*
 * Shows one bonus record. The type, source and id strings arrive as intent extras, and onInitView
 * stores them. onInitData then fetches the record on a GetObjThread with a loading dialog:
 * WebApi.getBonusDetail runs in the background, and onEnd fills the text views from the returned
 * BonusDetailModel.
 */
package com.renvora.agent.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.BonusDetailModel;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class BonusDetailActivity extends BaseActivity {
	public static final String ARG_TYPE = "type";
	public static final String ARG_SOURCE = "source";
	public static final String ARG_ID = "id";
	private String type;
	private String source;
	private String id;

	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bonus_detail);
	}

	@Override
	protected void onInitView() {
		// Stored because the background request in onInitData reads these fields, so they must be
		// set first; a missing extra becomes null.
		type = this.getIntent().getStringExtra(ARG_TYPE);
		source = this.getIntent().getStringExtra(ARG_SOURCE);
		id = this.getIntent().getStringExtra(ARG_ID);
	}

	@Override
	protected void onInitData() {
		new GetObjThread<BonusDetailModel>(this, new BonusDetailModel(),
				getLoadingDialog()) {
			public StdModel runInBackgroundGetObj()
					throws ClientProtocolException, IOException,
					NetWorkException, JSONException,
					ReflectException {
				return WebApi.getInstance().getBonusDetail(id, type, source);
			}
			
			public void onEnd(StdModel stdModel, BonusDetailModel t) {
				// A null model leaves every field at its layout default. Otherwise the bonus gets
				// 元 appended, so 50 shows as 50元.
				if(t!=null){
					((TextView)findViewById(R.id.tv_name)).setText(t.getName());
					((TextView)findViewById(R.id.tv_blockName)).setText(t.getBlockName());
					((TextView)findViewById(R.id.tv_mobile)).setText(t.getMobile());
					((TextView)findViewById(R.id.tv_settleDate)).setText(t.getSettleDate());
					((TextView)findViewById(R.id.tv_userName)).setText(t.getUserName());
					((TextView)findViewById(R.id.tv_shopName)).setText(t.getShopName());
					((TextView)findViewById(R.id.tv_bonus)).setText(t.getBonus()+"元");
					((TextView)findViewById(R.id.tv_roomNum)).setText(t.getRoomNum());
					// With no settle date, the whole row (the text view's parent) and its divider
					// are removed from the layout rather than showing an empty value.
					if(TextUtils.isEmpty(t.getSettleDate())){
						View parent=(View) findViewById(R.id.tv_settleDate).getParent();
						parent.setVisibility(View.GONE);
						findViewById(R.id.divider_settleDate).setVisibility(View.GONE);
					}
					
				}
			}
		}.start();
	}

}
