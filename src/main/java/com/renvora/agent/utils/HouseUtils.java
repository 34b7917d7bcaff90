/*
 * Fills a horizontal LinearLayout with small, single-line coloured tag TextViews built from a
 * string separated by commas or "、". It stops adding tags once their measured widths plus spacing
 * would reach the available width. Tag colours cycle through four colours in order, with the index
 * reset on each call, and the padding is computed once from 2dp and then cached in static fields
 * shared by all calls.
 */
package com.renvora.agent.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.caldador.core.utils.BaseCommonUtils;

/**
 * 房屋辅助类
 */

public class HouseUtils {

    /**
     * Zero means not yet computed. paddingTop is 1.5 times padding: at density 2, padding is 4px
     * and paddingTop 6px.
     */
    private static int padding;
    private static int paddingTop;

    /**
     * Advanced once for each created view and reset at the start of addTagViews; createTagView
     * uses colors[colorIndex % 4].
     */
    private static int colorIndex = 0;
    private static String[] colors = new String[]{"#73ce61","#ff951d","#42c6f5","#b77dd8"};

    public static void addTagViews(LinearLayout layout_feature, String source, int featureLayoutPadding, int featureLayoutWidth) {

        layout_feature.removeAllViews();

        if(!TextUtils.isEmpty(source)){

            // Turns "、" into a comma so that both separators split the same way.
            source = source.replace("、",",");

            final String[] items = source.split(",");

            colorIndex = 0;

            int itemSum = 0;

            int parentPandding = layout_feature.getPaddingLeft() + layout_feature.getPaddingRight();

            featureLayoutWidth -= parentPandding;

            for(int i = 0; i < items.length; i++){

                // Blank items, such as the middle of "a,,b", are skipped without creating a view,
                // so they don't use up a colour.
                if(TextUtils.isEmpty(items[i]))continue;

                View item = createTagView(items[i], layout_feature.getContext(),i);

                // The width is measured before the view is attached; each tag's width plus
                // featureLayoutPadding is added to the running total.
                int itemWidth = BaseCommonUtils.getViewSize(item)[0];

                itemSum += (itemWidth + featureLayoutPadding);

                //判断出屏幕宽度
                if(i!=0 && itemSum >= featureLayoutWidth)break;

                layout_feature.addView(item);
            }
        }
    }

    private static View createTagView(String strTag, Context context,int i) {

        if(padding == 0){
            padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2, context.getResources().getDisplayMetrics());
            paddingTop = padding + padding/2;
        }

        int storkeColor = Color.parseColor(colors[colorIndex%colors.length]);

        TextView tv = new TextView(context);
        tv.setText(strTag);
        tv.setTextColor(storkeColor);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(10);
        tv.setPadding(padding, paddingTop, padding, padding);
        tv.setBackgroundResource(R.drawable.shape_storke_main_color_bg);
        tv.setSingleLine();
        BaseCommonUtils.setStrokeColor(tv,storkeColor);

        colorIndex++;

        return tv;
    }
}
