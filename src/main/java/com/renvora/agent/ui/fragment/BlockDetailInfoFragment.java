/*
 * Shows a property block's base information as fourteen text values, taken from the
 * BlockDetailModel passed under the "model" argument. onInitView looks up the views, then
 * onInitData reads the model's base info and writes each value through StringUtil.parseEmpty. Each
 * label therefore shows whatever that helper returns, rather than the raw value.
 */
package com.renvora.agent.ui.fragment;

import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.model.BlockDetailModel;
import com.renvora.agent.utils.StringUtil;
import com.caldador.core.view.core.BaseFragment;

/**
 * 文字：楼盘详情信息
 */
public class BlockDetailInfoFragment extends BaseFragment {
    private TextView tv_open_time; //开盘时间
    private TextView tv_room_time; //入伙时间
    private TextView tv_develop; //开发商
    private TextView tv_dev_brand;//开发品牌
    private TextView tv_pro_com; //物业公司
    private TextView tv_build_area; //建筑面积
    private TextView tv_total_house; //总户数
    private TextView tv_plot_ratio; //容积率
    private TextView tv_green_rate; //绿化率
    private TextView tv_park_rate; //车位比
    private TextView tv_pro_fee; //物业费
    private TextView tv_build_type; //建筑类型
    private TextView tv_fit; //装修情况
    private TextView tv_pro_year; //产权年限
    private BlockDetailModel detailModel;

    @Override
    public int createViewById() {
        return R.layout.fragment_block_detailinfo;
    }

    @Override
    public void onInitView() {
        // Every id must exist in fragment_block_detailinfo, because onInitData calls setText on
        // each of these fields.
        tv_open_time = (TextView) findViewById(R.id.tv_open_time);
        tv_room_time = (TextView) findViewById(R.id.tv_room_time);
        tv_develop = (TextView) findViewById(R.id.tv_develop);
        tv_dev_brand = (TextView) findViewById(R.id.tv_dev_brand);
        tv_pro_com = (TextView) findViewById(R.id.tv_pro_com);
        tv_build_area = (TextView) findViewById(R.id.tv_build_area);
        tv_total_house = (TextView) findViewById(R.id.tv_total_house);
        tv_plot_ratio = (TextView) findViewById(R.id.tv_plot_ratio);
        tv_green_rate = (TextView) findViewById(R.id.tv_green_rate);
        tv_park_rate = (TextView) findViewById(R.id.tv_park_rate);
        tv_pro_fee = (TextView) findViewById(R.id.tv_pro_fee);
        tv_build_type= (TextView) findViewById(R.id.tv_build_type);
        tv_fit = (TextView) findViewById(R.id.tv_fit);
        tv_pro_year = (TextView) findViewById(R.id.tv_pro_year);
    }

    @Override
    public void onInitData() {
        // The argument must hold a BlockDetailModel whose base info is non-null, since every line
        // below calls getBaseInfo() again.
        detailModel = (BlockDetailModel) getArguments().getSerializable("model");
        // parseEmpty decides how a null or empty value is displayed. Adding a field means adding a
        // view field, its lookup above and one line here.
        tv_open_time.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getOpeningTime()));
        tv_room_time.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getRoomTime()));
        tv_develop.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getDeveloper()));
        tv_dev_brand.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getDevBrand()));
        tv_pro_com.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getPropertyCom()));
        tv_build_area.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getBuildArea()));
        tv_total_house.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getTotalHouse()));
        tv_plot_ratio.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getPlotRatio()));
        tv_green_rate.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getGreenRate()));
        tv_park_rate.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getParkRate()));
        tv_pro_fee.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getPropertyFee()));
        tv_build_type.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getBuildType()));
        tv_fit.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getFit()));
        tv_pro_year.setText(StringUtil.parseEmpty(detailModel.getBaseInfo().getPropertyYear()));
    }
}
