/*
 * Wraps a layout whose root is itself the TextView, so root and textView refer to the same object
 * and no child lookup is done.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
    private final TextView root;

    public final TextView textView;

    private TextOnlyBinding(TextView root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TextOnlyBinding bind(View rootView) {
        // Without this check, a null would pass the cast and produce a binding whose views are
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView textView = (TextView) rootView;

        return new TextOnlyBinding((TextView) rootView, textView);
    }
}
