/*
 * A white input box built in code that holds an EditText and a clear button over its right end.
 * The button shows only while the field has focus and holds text. The focus listener and the text
 * watcher both keep that rule, and clicking the button empties the field, which the watcher then
 * hides. getText returns the trimmed input and setText writes it unchanged.
 */
package com.renvora.agent.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.caldador.core.base.vo.BaseTextWatcher;

public class InputEditText extends FrameLayout {
    EditText editText;
    ImageView btnClear;

    public InputEditText(Context context) {
        super(context);
        init(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The EditText receives the same attributes as this frame, so XML values such as hint or
        // input type set on this view apply to the inner field.
        editText = new EditText(context, attrs);
        editText.setId(R.id.et_input);
        FrameLayout.LayoutParams lpEt = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15dp converted to pixels and truncated to int; at a density of 2.0 this is 30px, used
        // for left, top and bottom padding.
        int defPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        editText.setPadding(defPadding, defPadding, 0, defPadding);
        editText.setHintTextColor(getResources().getColor(R.color.hint_color));
        editText.setBackgroundDrawable(null);
        editText.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()));
        editText.setTextColor(getResources().getColor(R.color.text_color_gray));
        editText.setTextSize(14);
        // The 50dp right margin keeps text out from under the clear button, which later reuses the
        // same value as its width.
        int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        lpEt.setMargins(0, 0, marginRight, 0);
        editText.setLayoutParams(lpEt);
        btnClear = new ImageView(context);
        btnClear.setId(R.id.btn_clear_input);
        btnClear.setBackgroundResource(R.drawable.item_bg);
        btnClear.setImageResource(R.drawable.ic_clear_input);
        // Full height at the right edge, with the icon scaled to fit inside without being
        // enlarged.
        FrameLayout.LayoutParams lpClear = new FrameLayout.LayoutParams(marginRight,
                ViewGroup.LayoutParams.MATCH_PARENT);
        btnClear.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lpClear.gravity = Gravity.RIGHT;
        btnClear.setLayoutParams(lpClear);
        btnClear.setOnClickListener(clickListener);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = editText.getText().toString();
                if (hasFocus && !TextUtils.isEmpty(text)) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });
        addView(editText);
        // Added after the EditText, so the frame draws the button on top of it.
        addView(btnClear);
        btnClear.setVisibility(View.GONE);
        setBackgroundColor(Color.WHITE);
        editText.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    btnClear.setVisibility(View.GONE);
                } else {
                    // hasFocus() on this frame is true when the inner EditText holds focus, so
                    // text set while unfocused leaves the button hidden.
                    if (hasFocus()) {
                        btnClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_clear_input:
                    // Emptying the text fires afterTextChanged, which hides the button.
                    editText.setText("");
                    break;

            }
        }
    };
}
