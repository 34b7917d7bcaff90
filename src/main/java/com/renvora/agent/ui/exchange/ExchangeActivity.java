/*
 * Lets the user exchange points for one goods item received as the serializable "model" extra.
 * When the edit-mode flag is set, it instead completes the delivery address of an existing order.
 * Quantity starts at 1 and changes with the minus and add buttons. Each button's background turns
 * gray when that step is unavailable and green otherwise. The quantity is bounded below by 1 and
 * above by inventory and by CommonUtils.checkExchangeAble on the total points. The delivery
 * address is loaded from the server default on every resume and can be replaced by the result of
 * ChooseAddressActivity. submit sends the request on a GetStdObjThread and, on success, reports
 * RESULT_OK and closes the screen.
 */
package com.renvora.agent.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvora.agent.R;
import com.renvora.agent.app.AppContext;
import com.renvora.agent.bean.AddressModel;
import com.renvora.agent.bean.GoodInfoModel;
import com.renvora.agent.bean.HomeDataModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.dialog.CommonDialog;
import com.renvora.agent.utils.CommonUtils;
import com.renvora.agent.webapi.WebApi;
import com.caldador.core.view.core.BaseActivity;
import org.json.JSONException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.view.thread.GetObjThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * 兑换商品页
 * */
public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Boolean intent extra key; true switches submit from placing an exchange to updating the
	 * address of goodModel's order.
	 */
	public static final String ARG_IS_EDITMODE = "edit_model";
	private TextView tv_good_count;
	/**
	 * Selected quantity, kept at 1 or more; multiplied by the item's point cost to get the total
	 * checked against the balance.
	 */
	private int goodCount = 1;
	private GoodInfoModel goodModel;
	private boolean exchangeAble = true;
	/**
	 * Delivery address used by submit; null until the default-address request or the chooser
	 * returns one.
	 */
	private AddressModel defAddressModel;
	private boolean isEdit;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange);
	}

	@Override
	protected void onInitView() {
		tv_good_count = (TextView) findViewById(R.id.tv_good_count);
	}

	@Override
	protected void onInitData() {
		findViewById(R.id.btn_minus).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_choose_address).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		// setGoodData dereferences this model, so the extra must be present.
		goodModel = (GoodInfoModel) getIntent().getSerializableExtra("model");
		isEdit = getIntent().getBooleanExtra(ARG_IS_EDITMODE, false);
		// Edit mode relabels the submit button and hides the original price and inventory rows.
		if(isEdit){
			((Button)findViewById(R.id.btn_submit)).setText("完善订单");
			findViewById(R.id.tv_orgPrice).setVisibility(View.GONE);
			findViewById(R.id.tv_inventory).setVisibility(View.GONE);
		}
		setGoodData(goodModel);
		// Sets the add button's starting color for quantity 1.
		checkAdd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;
		case R.id.btn_choose_address:
			// 收货地址
			Intent intent = new Intent(ExchangeActivity.this, ChooseAddressActivity.class);
			// Request code 100; onActivityResult does not check it and accepts any RESULT_OK that
			// carries a "result" extra.
			startActivityForResult(intent, 100);
			break;
		case R.id.btn_minus:
			// Never goes below 1. After a decrement the add button is set green, and checkAdd then
			// recomputes its color.
			if (goodCount > 1) {
				goodCount--;
			}
			if(goodCount>1){
				findViewById(R.id.btn_minus).setBackgroundColor(getResources().getColor(R.color.green));
			}else{
				findViewById(R.id.btn_minus).setBackgroundColor(getResources().getColor(R.color.gray));
			}
			findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.green));
			tv_good_count.setText(String.valueOf(goodCount));
			checkAdd();
			break;
		case R.id.btn_add:
			findViewById(R.id.btn_minus).setBackgroundColor(getResources().getColor(R.color.green));
			// Increments only below inventory, then rolls back if the new total is not affordable.
			// With a cost of 200 points and quantity 2, pressing add tries 3 × 200 = 600. If the
			// check fails, the quantity returns to 2 and a toast is shown.
			if(goodCount < goodModel.getInventory()){
				goodCount++;
				if(!CommonUtils.checkExchangeAble(this, goodCount*goodModel.getPoint())){
					goodCount--;
					showToast("所需积分超出余额");
					findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.gray));
				}else
					findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.green));
			}else{
				findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.gray));
			}
			checkMinus();
			tv_good_count.setText(String.valueOf(goodCount));
			
			break;
		default:
			break;
		}
	}
	
	public void checkMinus(){
		if(goodModel!=null){
			if(goodCount == 1){
				findViewById(R.id.btn_minus).setBackgroundColor(getResources().getColor(R.color.gray));
			}else{
				findViewById(R.id.btn_minus).setBackgroundColor(getResources().getColor(R.color.green));
			}
		}
	}
	
	/**
	 * Colors the add button gray when the quantity has reached inventory or when the current total
	 * (quantity × point cost) fails the balance check, and green otherwise; does nothing without a
	 * goods model.
	 */
	public void checkAdd(){
		if(goodModel!=null){
			if(goodCount < goodModel.getInventory()){
				if(!CommonUtils.checkExchangeAble(ExchangeActivity.this, goodCount*goodModel.getPoint()))
					findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.gray));
				else
					findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.green));
			}else{
				findViewById(R.id.btn_add).setBackgroundColor(getResources().getColor(R.color.gray));
			}
		}
	}

	private void submit() {
		if(null==defAddressModel){
			showToast("请选择收货地址");
		}else if(TextUtils.isEmpty(defAddressModel.getAddress()) && TextUtils.isEmpty(defAddressModel.getMobile()) && TextUtils.isEmpty(defAddressModel.getName())){
			showToast("请选择收货地址");
		}else{
			GetStdObjThread jsonThread = new GetStdObjThread(this, getLoadingDialog()) {

				@Override
				public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException,
						ReflectException {
					// Create mode sends the quantity as a string with the address and goods id;
					// edit mode sends the order id and the address fields separately.
					return !isEdit
							?WebApi.getInstance().postExchange(String.valueOf(goodCount), defAddressModel, goodModel.getId())
							:WebApi.getInstance().editAddress(goodModel.getOrderId(), defAddressModel.getName(), defAddressModel.getGender(),defAddressModel.getMobile(), defAddressModel.getAddress());
				}

				@Override
				public void onFinish(StdModel model, boolean isSuccess) {
					// In edit mode the screen returns RESULT_OK and closes only when isSuccess is true.
					if(isEdit){
						if (isSuccess) {
							setResult(RESULT_OK);
							finish();
						} else if (null != model && model.getCodeDesc()!=null) {
							showToast(model.getCodeDesc());
						}
					}else{
						// Besides isSuccess, the response's result text must contain "true" for
						// the exchange to count as done.
						if (isSuccess && model.getResult().contains("true")) {
							
							HomeDataModel homeModel = ((AppContext)AppContext.getInstance()).getHomeData();
							// Deducts the spent points from the cached home data locally, e.g.
							// 1000 − 3 × 200 = 400, so readers of that cache see the new balance
							// without a reload.
							homeModel.setPoint(homeModel.getPoint() - goodCount * goodModel.getPoint());
							((AppContext)AppContext.getInstance()).setHomeData(homeModel);
							// Announces the change under the "update_goods" action for any
							// registered receiver.
							sendBroadcast(new Intent("update_goods"));
							
							CommonDialog dailog = new CommonDialog(ExchangeActivity.this, "恭喜您兑换成功 \n请耐心等待工作人员送货上门", "确定", "", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									setResult(RESULT_OK);
									finish();
								}
							});
							// The dialog cannot be dismissed by back or an outside touch, so the
							// screen closes with RESULT_OK only through its confirm button.
							dailog.setCancelable(false);
							dailog.setCanceledOnTouchOutside(false);
							dailog.show();
						} else {
							if (null != model && model.getCodeDesc()!=null) {
								showToast(model.getCodeDesc());
							}
						}
					}
				}
	
			};
			jsonThread.start();
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the server's default address every time the screen resumes; its onEnd replaces
		// defAddressModel.
		getDefAddress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Takes the address picked in ChooseAddressActivity as the one to submit and shows it.
		if(resultCode == RESULT_OK && data!=null && data.hasExtra("result")){
			defAddressModel = (AddressModel) data.getSerializableExtra("result");
			setAddressData(defAddressModel);
		}
	}
	
	private void setGoodData(GoodInfoModel model) {
		((TextView) findViewById(R.id.tv_good_name)).setText(model.getName());
		((TextView) findViewById(R.id.tv_point)).setText(getResources().getString(R.string.points, model.getPoint()));
		((TextView) findViewById(R.id.tv_orgPrice)).setText(getResources().getString(R.string.price, model.getOrgPrice()));
		((TextView) findViewById(R.id.tv_inventory)).setText(getResources().getString(R.string.inventory, model.getInventory()));
		ImageLoader.getInstance().displayImage(model.getImgUrl(), ((ImageView) findViewById(R.id.iv_good)));
	}
	
	private void setAddressData(AddressModel model){
		((TextView) findViewById(R.id.tv_name)).setText( model.getName());
		((TextView) findViewById(R.id.tv_address)).setText(model.getAddress());
	}
	
	private void getDefAddress(){
		GetObjThread<AddressModel> objThread = new GetObjThread<AddressModel>(this, new AddressModel(), getLoadingDialog()) {
			@Override
			public StdModel runInBackgroundGetObj() throws ClientProtocolException, IOException, NetWorkException, JSONException,
					ReflectException {
				return WebApi.getInstance().getDefAddress();
			}

			@Override
			public void onEnd(StdModel stdModel, AddressModel t) {
				// t is the AddressModel that GetObjThread parsed from the response; it becomes the
				// address submit will use.
				defAddressModel = t;
				setAddressData(defAddressModel);
			}
		};
		
		objThread.start();
	}

}
