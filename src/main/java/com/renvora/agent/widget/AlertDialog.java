/*
 * Shows a custom dialog with an optional title, a message and one or two buttons, and reports
 * button taps to a listener set by the caller. The setters and setProperty only store strings in
 * fields. onCreate later inflates the confirm_dialog_23 layout and copies those strings into its
 * views, so the values must be set before the dialog is first created. An empty title or empty
 * negative text hides the matching view. onClick maps the tapped view id to onPositiveClick or
 * onNegativeClick and does not dismiss the dialog itself.
 */
package com.renvora.agent.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.agent.R;
import com.caldador.mobile.util.LogUtils;

/**
 * 自定义Dialog
 */
public class AlertDialog extends Dialog implements View.OnClickListener {


    private Button btn_negative;//否定按钮
    private Button btn_positive;//肯定按钮
    private TextView tv_dialogContent;//提示内容
    private TextView tv_dialogTitle;//标题

    private String positiveText;//肯定按钮文字
    private String negativeText;//否定按钮文字
    private String dialogContent;//内容
    private String dialogTitle;//标题

    private Context context;

    /**
     * Optional; when it is null, button taps are only logged and nothing else happens.
     */
    private IDialogButtonOnClickListener dialogButtonOnClickListener;//dialog中肯定或者否定按钮的事件

    /**
     * 需要在显示dialog之前执行，否则不生效
     *
     * @param positiveText
     */
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * 需要在显示dialog之前执行，否则不生效
     *
     * @param negativeText
     */
    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * 需要在显示dialog之前执行，否则不生效
     *
     * @param dialogTitle
     */
    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * 需要在显示dialog之前执行，否则不生效
     *
     * @param dialogContent
     */
    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置dialog属性
     *
     * @param negativeText
     * @param positiveText
     * @param title
     * @param content
     */
    public void setProperty(String negativeText, String positiveText, String title, String content) {
        // Takes the negative text first, then the positive text, title and content; each call only
        // stores a field for onCreate to read.
        setNegativeText(negativeText);
        setPositiveText(positiveText);
        setDialogContent(content);
        setDialogTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must exist in this layout, or findViewById returns null and the
        // setText calls that follow throw.
        setContentView(R.layout.confirm_dialog_23);
        btn_negative = (Button) findViewById(R.id.btnCancel);
        btn_positive = (Button) findViewById(R.id.btnOK);
        tv_dialogContent = (TextView) findViewById(R.id.tvMsg);
        tv_dialogTitle = (TextView) findViewById(R.id.tvTitle);

        // A null or empty positive text leaves the OK button visible with no label, because only
        // the negative button is hidden when its text is empty.
        btn_negative.setText(negativeText);
        btn_positive.setText(positiveText);
        tv_dialogContent.setText(dialogContent);
        // TextUtils.isEmpty treats both null and "" as empty, so a title that was never set leaves
        // the title view gone.
        if (TextUtils.isEmpty(dialogTitle)) {
            tv_dialogTitle.setVisibility(View.GONE);
        } else {
            tv_dialogTitle.setText(dialogTitle);
        }
        if (TextUtils.isEmpty(negativeText)) {
            btn_negative.setVisibility(View.GONE);
        }
        // Both buttons share this dialog as their listener; onClick tells them apart by view id.
        btn_negative.setOnClickListener(this);
        btn_positive.setOnClickListener(this);
    }

    /**
     * 设置监听器
     *
     * @param dialogButtonOnClickListener
     */
    public void setOnDialogButtonOnClickListener(IDialogButtonOnClickListener dialogButtonOnClickListener) {
        this.dialogButtonOnClickListener = dialogButtonOnClickListener;
    }

    /**
     * 确定和取消按钮的点击事件,可以放在具体的按钮中。
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // Each branch checks the listener on its own, so a missing listener is logged
                // instead of throwing.
                if (dialogButtonOnClickListener == null) {
                    LogUtils.debug("IDialogButtonOnClickListener is null");
                } else {
                    dialogButtonOnClickListener.onPositiveClick();
                }

                break;

            case R.id.btnCancel:
                if (dialogButtonOnClickListener == null) {
                    LogUtils.debug("IDialogButtonOnClickListener is null");
                } else {
                    dialogButtonOnClickListener.onNegativeClick();
                }
                break;


            default:
                break;
        }

    }

    /**
     * 提供的两个点击事件，需要什么加什么
     */
    public interface IDialogButtonOnClickListener {


        /**
         * 肯定方法
         */
        public void onPositiveClick();

        /**
         * 否定方法
         */
        public void onNegativeClick();


    }
}
