/*
 * Shows one goods item that can be bought with points. onInitView binds the views and links the
 * rule label to GoodRuleActivity. onInitData reads the "goodsId" extra and requests that item's
 * detail from the server. If the request succeeds with a model, initViewData fills the labels and
 * image, then uses TimerCount's text either to grey out the submit view or to make it open
 * GoodsExchangeActivity with the model attached.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.GoodsDetailModel;
import com.renvora.agent.task.GetObjThreadExtension;
import com.renvora.agent.utils.StringUtil;
import com.renvora.agent.utils.TimerCount;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.utils.ImageLoaderUtil;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;

import org.json.JSONException;

public class GoodsDetailActivity extends BaseActivity {
    private ImageView img_goods;
    private TextView tv_consume_point;
    private TextView tv_remain_point;
    private TextView tv_good_name;
    private TextView tv_desc;
    private TextView tv_goods_rule;
    private TextView tv_submit;
    private TextView tv_time;
    private TimerCount timeCount;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_detail);
    }

    @Override
    protected void onInitView() {
        img_goods = (ImageView) findViewById(R.id.img_goods);
        tv_consume_point = (TextView) findViewById(R.id.tv_consume_point);
        tv_remain_point = (TextView) findViewById(R.id.tv_remain_point);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_goods_rule = (TextView) findViewById(R.id.tv_goods_rule);
        //活动规则
        tv_goods_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, GoodRuleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitData() {
        // A missing extra yields null, and that null is passed on to getGoodsInfo unchanged.
        String goodsId = getIntent().getStringExtra("goodsId");
        getGoodsDetail(goodsId);
    }

    private void getGoodsDetail(final String goodsId) {
        // The empty GoodsDetailModel tells the task which type to build, and onEnd receives the
        // result already typed.
        GetObjThreadExtension getObjThreadExtension = new GetObjThreadExtension<GoodsDetailModel>(this, new GoodsDetailModel()) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().getGoodsInfo(goodsId);
            }

            @Override
            public void onEnd(StdModel stdModel, boolean success, final GoodsDetailModel goodsDetailModel) {
                // On failure or a null model the views keep their layout defaults, and the submit
                // view gets no listener.
                if (success && goodsDetailModel != null) {
                    initViewData(goodsDetailModel);
                }
            }
        };
        getObjThreadExtension.start();

    }

    private void initViewData(final GoodsDetailModel goodsDetailModel) {
        tv_consume_point.setText("消耗积分:" + goodsDetailModel.getPoint());
        // The remaining points come from the user model cached in the application, not from this
        // response.
        tv_remain_point.setText("剩余积分:" + XFXApplication.getInstance().getUserModel().getUserPoint());
        tv_good_name.setText(StringUtil.parseEmpty(goodsDetailModel.getName()));
        tv_desc.setText(StringUtil.parseEmpty(goodsDetailModel.getDesc()));
        ImageLoaderUtil.displayImage(goodsDetailModel.getImgUrl(), img_goods);
        //活动时间
        if (TimerCount.getInstance().caculateTime().equals("活动已经结束")) {//活动结束
            // Only the else branch attaches a listener, so once the activity has ended the greyed
            // submit view does nothing when tapped.
            tv_submit.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_time.setText("活动已经结束");
        } else {
            tv_time.setText(XFXApplication.getInstance().getString(R.string.exchange_enable));
            //兑换商品列表
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsDetailActivity.this, GoodsExchangeActivity.class);
                    // GoodsExchangeActivity reads this key back with getSerializableExtra, so the
                    // two keys must stay identical.
                    intent.putExtra("goodsDetailModel", goodsDetailModel);
                    startActivity(intent);
                }
            });

        }


    }
}
