/*
 * Wraps a layout whose root is a single TextView. bind checks for null, casts the root, and stores
 * that one view as both getRoot() and textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding2 implements ViewBinding {
    public final TextView textView;

    private final TextView rootView;

    private TextOnlyBinding2(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static TextOnlyBinding2 bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type throws ClassCastException here.
        TextView textView = (TextView) rootView;
        return new TextOnlyBinding2(textView, textView);
    }
}
