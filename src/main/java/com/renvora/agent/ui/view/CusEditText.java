/*
 * A white input box built from an inflated layout that holds an EditText, a clear button and a
 * checkbox toggling password visibility. The clear button shows only while the field has focus and
 * holds text. The focus listener and the text watcher both keep that rule, and a click on the
 * button empties the text, which the watcher then hides. getText returns the trimmed input;
 * setText writes it unchanged.
 */
package com.renvora.agent.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvora.agent.R;
import com.caldador.core.base.vo.BaseTextWatcher;

public class CusEditText extends FrameLayout {
    EditText editText;
    ImageView btnClear;
    private CheckBox cb_pwd;

    public CusEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Every constructor ends here, so the child views and their listeners are in place before the
     * view is used.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_customer_edittext, this);
        editText = (EditText) findViewById(R.id.et_input);
        editText.setHintTextColor(getResources().getColor(R.color.hint_color));
        // Removes the EditText's own background so the white frame shows through; the
        // single-argument setTextSize below is in sp.
        editText.setBackgroundDrawable(null);
        editText.setTextColor(getResources().getColor(R.color.text_color_gray));
        editText.setTextSize(14);
        btnClear = (ImageView) findViewById(R.id.btn_clear_input);
        btnClear.setBackgroundResource(R.drawable.item_bg);
        cb_pwd = (CheckBox) findViewById(R.id.cb_pwd);
        cb_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the characters with the visible-password variation, unchecked
                // masks them again; both keep the plain text class.
                if (b) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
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
        // Starts hidden; the listeners change it only on later focus or text events.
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
                    // text set while unfocused, such as through setText, leaves the button hidden.
                    if (hasFocus()) {
                        btnClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Trims leading and trailing whitespace, so input of spaces only comes back as an empty
     * string.
     */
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
                    editText.setText("");
                    break;

            }
        }
    };
}
