/*
 * Passes each of the three standard view constructors straight to TopBarBase, so the bar can be
 * created in code or inflated from XML, with or without a default style.
 */
package com.caldador.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.caldador.core.view.topbar.TopBarBase;

/**
 * 布局中使用的标题栏（如列表 Fragment 的 R.id.frag_topbar），行为见 {@link TopBarBase}。
 */
public class TopBar extends TopBarBase {

    public TopBar(Context context) {
        super(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
