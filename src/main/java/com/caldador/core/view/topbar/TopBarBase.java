/*
 * Builds a title bar in code inside a RelativeLayout: a back arrow pinned left, a text-or-icon
 * view pinned right, and a single-line title centred across the full width. Every constructor
 * calls init, which creates all three TextViews, so the protected fields are set before any setter
 * can run. The left view finishes the host only when the Context is an Activity, until
 * setLeftListener replaces that click. The right view's visibility is recomputed after each text
 * or icon change from its text and the hasRightIcon flag.
 */
package com.caldador.core.view.topbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回、中间标题、右边文字或图标。子视图在代码中创建，布局里以 R.id.topbar 引用。
 * The left view finishes the host activity until setLeftListener replaces that. The right view
 * stays hidden until setRightText or setRightIcon gives it something to show.
 */
public class TopBarBase extends RelativeLayout {

    protected TextView leftView;
    protected TextView titleView;
    protected TextView rightView;
    private boolean hasRightIcon;

    public TopBarBase(Context context) {
        super(context);
        init(context);
    }

    public TopBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopBarBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setMinimumHeight(dp(48));
        // A background given by the XML attributes is kept; white is only a fallback.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);

        leftView = new TextView(context);
        leftView.setText("\u2039");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        leftView.setTextColor(0xFF333333);
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(dp(14), 0, dp(14), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftView, lp);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other Context the default click
                // does nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setTextColor(0xFF333333);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(14), 0, dp(14), 0);
        rightView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightView, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // 左右各留出按钮的位置，标题始终居中
        titleView.setPadding(dp(60), 0, dp(60), 0);
        // The title spans the whole bar rather than sitting between the side views, so its centre
        // is the bar's centre whatever their widths; a side view wider than the 60dp padding can
        // overlap the title text.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows the icon in place of the back arrow. */
    public void setLeftIcon(int resId) {
        // With the arrow text cleared, the view's width becomes the icon plus its two 14dp
        // paddings.
        leftView.setText("");
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        updateRightVisibility();
    }

    /** 右边显示图标（在右侧文字之后）；0 表示去掉图标 */
    public void setRightIcon(int resId) {
        // Replaces all four compound drawables, so only the right slot is set and the icon follows
        // any right text; resId 0 removes it.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        // The flag lets visibility depend on the icon as well as the text: after setRightIcon(r)
        // then setRightText(""), the view stays visible; a later setRightIcon(0) hides it.
        hasRightIcon = resId != 0;
        updateRightVisibility();
    }

    public void setRightListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Text set through the returned view skips updateRightVisibility, so it does not show or hide
     * the view.
     */
    public TextView getRightView() {
        return rightView;
    }

    private void updateRightVisibility() {
        boolean has = !TextUtils.isEmpty(rightView.getText()) || hasRightIcon;
        rightView.setVisibility(has ? VISIBLE : GONE);
    }

    /**
     * Converts dp to pixels at the display density, truncating; at density 2.0, dp(48) gives 96.
     */
    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
