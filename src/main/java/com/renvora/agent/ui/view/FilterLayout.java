/*
 * A row of filter tabs inflated from a layout in which each ViewGroup child of the root becomes a
 * tab, with at most one selected at a time. A click selects that tab alone, or deselects it when
 * it is already current, and reports the result to the listener. callcelAll clears the selection,
 * and inside a BaseActivity the back key triggers it. setText fills a tab's first child, a
 * TextView, with a label or its default.
 */
package com.renvora.agent.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvora.agent.R;
import com.caldador.core.view.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FilterLayout extends FrameLayout implements View.OnClickListener {
    private List<ViewGroup> tabs;
    private final int POSITION_NONE = -1;
    /**
     * Index of the selected tab, or POSITION_NONE when none is selected.
     */
    private int curPosition = POSITION_NONE;
    private OnTabSelectListener onTabSelectListener;

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        tabs = new ArrayList<>();
        // With attachToRoot true the call returns this layout, so child 0 is the inflated layout's
        // root.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_filter, this, true);
        ViewGroup group = (ViewGroup) view.getChildAt(0);
        int position = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view1 = group.getChildAt(i);
            // Only ViewGroup children count, so tags number the tabs alone; children tab, divider,
            // tab get tags 0 and 1.
            if (view1 instanceof ViewGroup) {
                view1.setTag(position);
                view1.setOnClickListener(this);
                tabs.add((ViewGroup) view1);
                position++;
            }
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnCancelListener(new BaseActivity.OnCancelListener() {
                @Override
                public void onBackPressed() {
                    callcelAll();
                }
            });
        }
    }

    public void setText(String text, String defText, int position) {
        TextView textView = (TextView) tabs.get(position).getChildAt(0);
        // Null or empty text falls back to defText.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defText);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(@Nullable View view, boolean select, int position);
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        for (ViewGroup tab : tabs) {
            tab.setSelected(false);
        }
        boolean select;
        // Clicking the current tab again toggles it off: with curPosition 1, a second click on tab
        // 1 reports select false and position 1.
        if (tag == curPosition) {
            curPosition = POSITION_NONE;
            select = false;
            v.setSelected(select);
        } else {//产生了新的选择
            select = true;
            v.setSelected(select);
            curPosition = tag;
        }

        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(v, select, tag);
        }
    }

    public void callcelAll() {
        for (ViewGroup tab : tabs) {
            tab.setSelected(false);
        }
        curPosition = POSITION_NONE;
        if (onTabSelectListener != null) {
            // The listener gets a null view and position -1 to mark that nothing is selected.
            onTabSelectListener.onTabSelected(null, false, POSITION_NONE);
        }
    }
}
