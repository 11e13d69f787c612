/*
 * Wraps a single TextView root, exposed both through getRoot and as label; there are no children
 * to look up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    public final TextView label;

    private final TextView rootView;

    private TextViewBinding(TextView rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    public static TextViewBinding bind(View rootView) {
        // Null is rejected here with the message "rootView". A view that is not a TextView fails
        // at the next cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        return new TextViewBinding(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
