package com.caldador.core.view.pullrefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldador.core.view.pullrefresh.ILoadingLayout;

/**
 * The view shown in the header or footer of a pull list while it is pulled or refreshing.
 * PullToRefreshBase calls onPull while the finger moves, then pullToRefresh or releaseToRefresh
 * as the pull crosses the threshold, refreshing when a refresh starts and reset when it ends.
 * The default look (built by initView) is an optional icon, a spinner and two lines of text;
 * subclasses may build their own content by overriding initView and the state methods.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int STATE_RESET = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

    private ImageView image;
    private ProgressBar progress;
    private TextView label, subLabel;
    private CharSequence pullLabel, releaseLabel, refreshingLabel;
    private int state = STATE_RESET;

    /** A default layout: forStart picks the header texts, otherwise the footer texts. */
    public LoadingLayout(Context context, boolean forStart) {
        super(context);
        initView(context, null);
        setLabels(forStart);
        reset();
    }

    /** For layouts inflated from XML (header texts); the content comes from initView. */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        setLabels(true);
    }

    private void setLabels(boolean forStart) {
        pullLabel = forStart ? "下拉刷新" : "上拉加载更多";
        releaseLabel = forStart ? "松开刷新" : "松开加载更多";
        refreshingLabel = forStart ? "正在刷新…" : "正在加载…";
    }

    /** Builds the content. Called once from the constructor. */
    public void initView(Context context, AttributeSet attrs) {
        int pad = dp(10);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.setMinimumHeight(dp(60));

        image = new ImageView(context);
        image.setVisibility(View.GONE);
        row.addView(image, new LinearLayout.LayoutParams(dp(24), dp(24)));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        row.addView(progress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(0xFF666666);
        texts.addView(label);
        subLabel = new TextView(context);
        subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subLabel.setTextColor(0xFF999999);
        subLabel.setVisibility(View.GONE);
        texts.addView(subLabel);
        row.addView(texts);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The pull moved: distance is the shown height in px, threshold the height that refreshes. */
    public void onPull(int distance, int threshold) {
    }

    public void pullToRefresh() {
        state = STATE_PULL;
        showLabel(pullLabel, false);
    }

    public void releaseToRefresh() {
        state = STATE_RELEASE;
        showLabel(releaseLabel, false);
    }

    public void refreshing() {
        state = STATE_REFRESHING;
        showLabel(refreshingLabel, true);
    }

    public void reset() {
        state = STATE_RESET;
        showLabel(pullLabel, false);
    }

    private void showLabel(CharSequence text, boolean busy) {
        if (label != null) label.setText(text);
        if (progress != null) progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        if (image != null) image.setVisibility(!busy && image.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        if (subLabel == null) return;
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        if (image == null) return;
        image.setImageDrawable(drawable);
        showLabel(label == null ? null : label.getText(), state == STATE_REFRESHING);
    }

    @Override
    public void setPullLabel(CharSequence text) {
        pullLabel = text;
        if (state == STATE_PULL || state == STATE_RESET) showLabel(text, false);
    }

    @Override
    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
        if (state == STATE_REFRESHING) showLabel(text, true);
    }

    @Override
    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
        if (state == STATE_RELEASE) showLabel(text, false);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        if (label != null) label.setTypeface(tf);
        if (subLabel != null) subLabel.setTypeface(tf);
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
