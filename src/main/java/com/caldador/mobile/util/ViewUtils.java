package com.caldador.mobile.util;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

	/** Sets the text, showing null as an empty text. A null view is skipped. */
	public static void setText(TextView view, CharSequence text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
		}
	}

	/** Marks each given view as selected (for state drawables); null views are skipped. */
	public static void setViewSelected(View... views) {
		if (views == null) {
			return;
		}
		for (View view : views) {
			if (view != null) {
				view.setSelected(true);
			}
		}
	}
}
