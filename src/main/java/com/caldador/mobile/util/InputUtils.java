/*
 * Both keyboard calls get the input method service from the view's own context, and both do
 * nothing for a null view; showing also gives the view focus first.
 */
package com.caldador.mobile.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for a view (usually an EditText).
 */
public class InputUtils {

	public static void ShowKeyboard(View view) {
		InputMethodManager imm = getManager(view);
		if (imm != null) {
			// Focus comes first so the keyboard is shown for this view.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void HideKeyboard(View view) {
		InputMethodManager imm = getManager(view);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static InputMethodManager getManager(View view) {
		if (view == null) {
			return null;
		}
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
