/*
 * Appends one inflated section to the inherited scroll content and fills three parts of it from
 * mHouseInfoBean. initViews runs the parent's setup, then adds the section and looks up the views
 * the updates use, so it must run before any update. toUpdateView lets the parent refresh first,
 * then runs the three updates in one Runnable given to runOnUiThreadSafety. Each part hides when
 * its data is null or empty and shows otherwise.
 */
package com.renvora.agent.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.HouseLayoutBean;
import com.renvora.agent.bean.HouseLayoutListBean;
import com.renvora.agent.ui.LayoutDetailActivity;
import com.caldador.mobile.util.ViewUtils;

import java.util.List;

/**
 * Adds the selling-points section below the cooperation rules: the sales points, the current
 * offers and the house's layouts. A tap on a layout opens the layout pictures at that layout.
 * Each part is hidden while the house has nothing for it.
 */
public class HouseDetailFragmentwithSellingPoints extends HouseDetailFragmentwithCooperationRules {

    private View vSellingPoints;
    private View llSales, llActive, llLayouts;
    private TextView tvSales, tvActive;
    private LinearLayout llLayoutItems;

    @Override
    public void initViews() {
        super.initViews();
        initViewSellingPoints();
    }

    @Override
    protected void toUpdateView() {
        super.toUpdateView();
        runOnUiThreadSafety(new Runnable() {
            @Override
            public void run() {
                toUpdateViewSales();
                toUpdateViewActive();
                toUpdateViewLayouts();
            }
        });
    }

    private void initViewSellingPoints() {
        // Inflated without a parent, so its size comes from the LayoutParams given to addView:
        // full width, height of its content.
        vSellingPoints = LayoutInflater.from(getActivity()).inflate(
                R.layout.house_detail_selling_points, null);
        llPropertyContentScroll.addView(vSellingPoints, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llSales = findViewByIdExist(R.id.ll_housedetail_sales);
        tvSales = findViewByIdExist(R.id.tv_housedetail_sales);
        llActive = findViewByIdExist(R.id.ll_housedetail_active);
        tvActive = findViewByIdExist(R.id.tv_housedetail_active);
        llLayouts = findViewByIdExist(R.id.ll_housedetail_layouts);
        llLayoutItems = findViewByIdExist(R.id.ll_housedetail_layout_items);
    }

    private void toUpdateViewSales() {
        // A null sales info and a null or empty list both hide the part. Lines join with a newline
        // that is added only after some text exists, e.g. ["A", "B"] gives "A\nB".
        List<String> sales = mHouseInfoBean.getSalesInfo() == null ? null
                : mHouseInfoBean.getSalesInfo().getSalesinfos();
        if (sales == null || sales.isEmpty()) {
            llSales.setVisibility(View.GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : sales) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        llSales.setVisibility(View.VISIBLE);
        ViewUtils.setText(tvSales, sb);
    }

    private void toUpdateViewActive() {
        // Visibility follows the activeinfos list, while the text shown is the trimmed
        // getActiveinfo() value.
        if (mHouseInfoBean.getActiveInfo() == null
                || mHouseInfoBean.getActiveInfo().getActiveinfos() == null
                || mHouseInfoBean.getActiveInfo().getActiveinfos().isEmpty()) {
            llActive.setVisibility(View.GONE);
            return;
        }
        llActive.setVisibility(View.VISIBLE);
        ViewUtils.setText(tvActive, mHouseInfoBean.getActiveInfo().getActiveinfo().trim());
    }

    private void toUpdateViewLayouts() {
        // Without this, every refresh would add the layouts again below the old rows.
        llLayoutItems.removeAllViews();
        final List<HouseLayoutBean> layouts = mHouseInfoBean.getHouseLayouts();
        if (layouts == null || layouts.isEmpty()) {
            llLayouts.setVisibility(View.GONE);
            return;
        }
        llLayouts.setVisibility(View.VISIBLE);
        for (int i = 0; i < layouts.size(); i++) {
            HouseLayoutBean layout = layouts.get(i);
            // Inflated against llLayoutItems without attaching, so the row takes that parent's
            // layout params and is added only once, at the end of the loop body.
            TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.house_detail_selling_points_layout_item, llLayoutItems, false);
            StringBuilder text = new StringBuilder();
            // Non-blank parts join with two spaces, e.g. name "A", room null and area " 89 " give
            // "A  89".
            appendPart(text, layout.getLayoutName());
            appendPart(text, layout.getLayoutRoomName());
            appendPart(text, layout.getLayoutArea());
            item.setText(text);
            // The listener needs a final copy of i. It wraps the whole list in a new
            // HouseLayoutListBean and passes this index, so the pictures open at the tapped
            // layout.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HouseLayoutListBean list = new HouseLayoutListBean();
                    list.setItems(layouts);
                    LayoutDetailActivity.toHere(getActivity(), list, index, getHouseId());
                }
            });
            llLayoutItems.addView(item);
        }
    }

    /**
     * Null or whitespace-only parts are skipped, and the rest are written trimmed; the separator
     * goes in only when text is already there.
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (part != null && part.trim().length() > 0) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(part.trim());
        }
    }
}
