package com.renvora.agent.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.renvora.agent.R;

/**
 * The screens' main action button: white text on the main color. Screens may still change its
 * background, e.g. to gray while it is not usable.
 */
public class MainButton extends Button {

    public MainButton(Context context) {
        super(context);
        init();
    }

    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.main_color));
        setTextColor(Color.WHITE);
        setTextSize(16);
    }
}
