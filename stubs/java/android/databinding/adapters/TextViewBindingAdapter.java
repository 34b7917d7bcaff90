// A stand-in for the Android data binding runtime library, which can't be had here (only its
// annotations and observables, com.android.databinding:baseLibrary, are served).
package android.databinding.adapters;

import android.widget.TextView;

/** Binding adapters for TextView attributes. */
public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(old.toString())) {
            return;
        }
        view.setText(text);
    }
}
