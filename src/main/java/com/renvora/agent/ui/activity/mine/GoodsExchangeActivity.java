package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AddressModel;
import com.renvora.agent.model.GoodsDetailModel;
import com.renvora.agent.model.UpdateModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Order form for one goods item. The quantity lives in count, and the submit button is wired only
 * after an address request succeeds.
 */
public class GoodsExchangeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_choose_address;
    private TextView tv_name_tel;
    private TextView tv_address;
    private ImageView img;
    private TextView tv_good_name;
    private TextView tv_good_point;
    private TextView tv_good_count;
    private Button btn_min;
    private TextView tv_num;
    private Button btn_plus;
    private MainButton btn_submit;
    private GoodsDetailModel goodsDetailModel;
    private AddressModel chosenAddress;
    private int count = 1;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_exchange);
    }

    @Override
    protected void onInitView() {
        img = (ImageView) findViewById(R.id.img);
        tv_name_tel = (TextView) findViewById(R.id.tv_name_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_good_point = (TextView) findViewById(R.id.tv_good_point);
        tv_good_count = (TextView) findViewById(R.id.tv_good_count);
        btn_min = (Button) findViewById(R.id.btn_min);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_plus = (Button) findViewById(R.id.btn_plus);
        ll_choose_address = (LinearLayout) findViewById(R.id.ll_choose_address);

        btn_submit = (MainButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onInitData() {
        // The address request starts before the goods model is read. Its callback touches
        // goodsDetailModel only when submit is tapped; a missing model counts as out of stock.
        getDefaultAddress();
        goodsDetailModel = (GoodsDetailModel) getIntent().getSerializableExtra("goodsDetailModel");
        if (goodsDetailModel != null) {
            tv_good_name.setText(StringUtil.parseEmpty(goodsDetailModel.getName()));
            tv_good_point.setText("消耗积分:" + StringUtil.parseEmpty(goodsDetailModel.getPoint() + ""));
            tv_good_count.setText("库存" + StringUtil.parseEmpty(goodsDetailModel.getInventory() + ""));
            ImageLoaderUtil.displayImage(goodsDetailModel.getImgUrl(), img);
        }
        ll_choose_address.setOnClickListener(this);
        // The quantity buttons are wired only when a model with nonzero inventory came. Otherwise they keep no
        // listener and a toast is shown once.
        if (goodsDetailModel != null && goodsDetailModel.getInventory() != 0) {
            btn_min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement while above 1, then disable at 1. For example, from 3 two taps
                    // show 2 and then 1, and the second tap disables the button.
                    if (count > 1) {
                        count = count - 1;
                    }
                    tv_num.setText(count + "");
                    int num = Integer.parseInt(tv_num.getText().toString());
                    if (num <= 1) {
                        //不让减少了
                        btn_min.setEnabled(false);
                    }
                }
            });

            // count is not compared with inventory here, and the value is sent to the server as it
            // stands.
            btn_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count = count + 1;
                    tv_num.setText(count + "");
                    btn_min.setEnabled(true);
                }
            });
        } else {
            showToast("库存不足");
        }

    }

    /***
     * 获取默认信息
     */
    private void getDefaultAddress() {
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<AddressModel>(GoodsExchangeActivity.this, new AddressModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getShippingAddressInfo(XFXApplication.getInstance().getUserModel().getUserId());
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, final AddressModel addressModel) {
                if (success && addressModel != null && chosenAddress == null) {
                    // The submit listener is attached only on success with a non-null model, and
                    // each success replaces it with one capturing the new addressModel. An
                    // address picked in the address manager stays.
                    initViewData(addressModel);
                }
            }
        };
        getObjThreadExtension.start();

    }

    private void initViewData(final AddressModel addressModel) {
        tv_name_tel.setText("收货人:" + StringUtil.parseEmpty(addressModel.getName()) + "   " + StringUtil.parseEmpty(addressModel.getMobile()));
        tv_address.setText("收获地址:" + StringUtil.parseEmpty(addressModel.getAddress()));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks compare the label text with the bare prefix (the name label trimmed of
                // the gap before the mobile), so they depend on the prefixes set in initViewData.
                if (tv_name_tel.getText().toString().trim().equals("收货人:")) {
                    showToast("请填写收货人");
                } else if (tv_address.getText().toString().equals("收获地址:")) {
                    showToast("请填写收货地址");
                } else if (goodsDetailModel == null || goodsDetailModel.getInventory() == 0) {
                    showToast("库存不足");
                } else {
                    Log.d("GoodsExchange", "1" + "**" + XFXApplication.getInstance().getUserModel().getUserId() + "**" + goodsDetailModel.getGoodId() + "**" + count + "**" + addressModel.getGender() + "**" + addressModel.getName() + "**" + addressModel.getMobile() + "**" + addressModel.getAddress());
                    // Ordering is two-step: the request in verification must succeed before submit
                    // sends the order.
                    verification(addressModel);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.ll_choose_address:
                intent.setClass(this, ManageAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Every field is sent as a string. On success the activity finishes; on failure it stays open
     * so the user can tap submit again.
     */
    private void submit(final String objType, final String userId, final String goodsId, final String goodsCount, final String name, final String gender, final String mobile, final String address, final String remark) {
        new GetStdObjThread(this, getLoadingDialog("提交订单中...")) {

            @Override
            public void onFinish(StdModel model, boolean success) {
                if (success) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast("提交失败");
                }
            }

            @Override
            public StdModel runInBackgroundGetObj() throws IOException,
                    NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().orderPost(objType, userId, goodsId, goodsCount, name,
                        gender, mobile, address, remark);

            }
        }.start();
    }

    ////维护信息
    private void verification(final AddressModel addressModel) {
        // Only the success flag of the version-info request gates the order. The returned
        // UpdateModel is not read.
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<UpdateModel>(this, new UpdateModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getVersionInfo();
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, UpdateModel updateModel) {
                if (success) {
                    // count is read when this callback runs, so quantity taps made while the
                    // request is pending change the amount sent.
                    submit("1", XFXApplication.getInstance().getUserModel().getUserId(), goodsDetailModel.getGoodId() + "",
                            count + "", addressModel.getName(), addressModel.getGender(), addressModel.getMobile(), addressModel.getAddress(), "");
                } else {
                    showToast("验证失败");
                }

            }
        };
        getObjThreadExtension.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. Only result code 100
        // with data updates the labels, and the order goes to the picked address.
        if (requestCode == 1 && resultCode == 100 && data != null) {
            tv_name_tel.setText("收货人:" + data.getStringExtra("name") + "   " + data.getStringExtra("mobile"));
            tv_address.setText("收获地址:" + data.getStringExtra("address"));
            chosenAddress = (AddressModel) data.getSerializableExtra("addressModel");
            initViewData(chosenAddress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, including the first, so at startup the
        // address is requested here and in onInitData. Each success resets the labels and the
        // submit listener until an address is picked.
        getDefaultAddress();
    }


}
