/*
 * Adds a cooperation rules section below the address section. It has an award row and a yongjin
 * row, each with its own divider, plus a rules text that can be collapsed. toUpdateView runs the
 * parent's update first, then refreshes award, yongjin and rules on the UI thread from
 * mHouseInfoBean.getRuleInfo(). A row with an empty value is hidden together with its divider. The
 * rules text opens and closes with a ToggleButton, and tapping its row toggles the same button.
 */
package com.renvora.agent.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renvora.agent.R;
import com.caldador.mobile.util.ViewUtils;

public class HouseDetailFragmentwithCooperationRules extends HouseDetailFragmentwithAddressCust {

    private View vCooperationRules;
    private LinearLayout llHousedetailAward, llHousedetailYongjin;
    private TextView tvHousedetailAward, tvHousedetailYongjin;
    private View vHousedetailAwardDivide, vHousedetailYongjinDivide;
    private LinearLayout llHousedetailRoleOpenOrClose;
    private ToggleButton tbHousedetailRoleOpenOrClose;
    private TextView tvHousedetailRules;

    @Override
    public void initViews() {
        super.initViews();
        initViewCooperationRules();
    }

    @Override
    protected void toUpdateView() {
        super.toUpdateView();
        toUpdateViewCooperationRules();
    }

    private void initViewCooperationRules() {
        vCooperationRules = LayoutInflater.from(getActivity()).inflate(
                R.layout.house_detail_cooperation_rules, null);
        llPropertyContentScroll.addView(vCooperationRules, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llHousedetailAward = (LinearLayout) findViewByIdExist(R.id.ll_housedetail_award);
        tvHousedetailAward = (TextView) findViewByIdExist(R.id.tv_housedetail_award);
        vHousedetailAwardDivide = findViewByIdExist(R.id.v_housedetail_award_divide);
        llHousedetailYongjin = (LinearLayout) findViewByIdExist(R.id.ll_housedetail_yongjin);
        tvHousedetailYongjin = (TextView) findViewByIdExist(R.id.tv_housedetail_yongjin);
        vHousedetailYongjinDivide = findViewByIdExist(R.id.v_housedetail_yongjin_divide);
        tvHousedetailRules = (TextView) findViewByIdExist(R.id.tv_housedetail_rules);

        llHousedetailRoleOpenOrClose = (LinearLayout) findViewByIdExist(R.id.ll_housedetail_role_openorclose);
        tbHousedetailRoleOpenOrClose = (ToggleButton) findViewByIdExist(R.id.tb_housedetail_role_openorclose);
        // Checked shows up to 30 lines; unchecked sets 0 lines and GONE, so the text takes no
        // space.
        tbHousedetailRoleOpenOrClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvHousedetailRules.setMaxLines(30);
                    tvHousedetailRules.setVisibility(View.VISIBLE);
                } else {
                    tvHousedetailRules.setMaxLines(0);
                    tvHousedetailRules.setVisibility(View.GONE);
                }
            }
        });

        llHousedetailRoleOpenOrClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // toggle() fires onCheckedChanged, so a tap on the row and a tap on the button
                // follow the same path.
                tbHousedetailRoleOpenOrClose.toggle();
            }
        });
    }

    /**
     * 更新约带信息
     */
    private void toUpdateViewCooperationRules() {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                toUpdateViewAward();
                toUpdateViewYongjin();
                toUpdateViewRules();
            }
        });
    }

    /**
     * 更新开发商奖励
     */
    private void toUpdateViewAward() {
        // A null bean, null rule info or empty award each hide the row and its divider.
        if (mHouseInfoBean == null || mHouseInfoBean.getRuleInfo() == null
                || TextUtils.isEmpty(mHouseInfoBean.getRuleInfo().getAward())) {
            isShowAward(false);
        } else {
            isShowAward(true);
            ViewUtils.setText(tvHousedetailAward, mHouseInfoBean.getRuleInfo().getAward());
        }
    }

    private void toUpdateViewYongjin() {
        // Expects mHouseInfoBean to be set; null rule info or empty money hides the yongjin row
        // and its divider.
        if (mHouseInfoBean.getRuleInfo() == null
                || TextUtils.isEmpty(mHouseInfoBean.getRuleInfo().getMoney())) {
            isShowYongjin(false);
        } else {
            isShowYongjin(true);
            ViewUtils.setText(tvHousedetailYongjin, mHouseInfoBean.getRuleInfo().getMoney());
        }
    }

    private void toUpdateViewRules() {

        // Without rule info the toggle is hidden and the rules text is left as it was.
        if (mHouseInfoBean.getRuleInfo() == null) {
            tbHousedetailRoleOpenOrClose.setVisibility(View.GONE);
            return;
        }
        // An empty description hides only the toggle; the text is still set below, to that empty
        // value.
        if (TextUtils.isEmpty(mHouseInfoBean.getRuleInfo().getDesc())) {
            tbHousedetailRoleOpenOrClose.setVisibility(View.GONE);
        }
        ViewUtils.setText(tvHousedetailRules, mHouseInfoBean.getRuleInfo().getDesc());
    }

    /**
     * The yongjin row and its divider always change visibility together.
     */
    private void isShowYongjin(boolean isShow) {
        if (isShow) {
            llHousedetailYongjin.setVisibility(View.VISIBLE);
            vHousedetailYongjinDivide.setVisibility(View.VISIBLE);
        } else {
            llHousedetailYongjin.setVisibility(View.GONE);
            vHousedetailYongjinDivide.setVisibility(View.GONE);
        }
    }

    /**
     * The award row and its divider always change visibility together.
     */
    private void isShowAward(boolean isShow) {
        if (isShow) {
            llHousedetailAward.setVisibility(View.VISIBLE);
            vHousedetailAwardDivide.setVisibility(View.VISIBLE);
        } else {
            llHousedetailAward.setVisibility(View.GONE);
            vHousedetailAwardDivide.setVisibility(View.GONE);
        }
    }
}
