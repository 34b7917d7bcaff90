/*
 * The constructor assembles a rounded, translucent panel with a ProgressBar above a TextView. The
 * text stays hidden until setText gives it something non-empty, and the window's own background is
 * cleared so only the panel's rounded shape shows.
 */
package com.caldador.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈的进度条，下面一行可选的文字。界面在代码中创建，不依赖布局资源。
 * Touching outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView; the window then has no title area above the panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        content.setPadding(padding, padding, padding, padding);
        // Keeps the panel at least 120 dp wide even when the text is short or hidden.
        content.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        content.setBackgroundDrawable(bg);

        content.addView(new ProgressBar(context));

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(context, 10);
        content.addView(textView, lp);
        // Hidden from the start, and GONE takes no room (its top margin included), so a dialog
        // shown without setText is just the spinner.
        textView.setVisibility(View.GONE);

        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /** 设置提示文字；空文字时只显示进度圈 */
    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to pixels for the screen density and truncates: 10 dp gives 15 px at density 1.5
     * and 13 px at 1.33.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
