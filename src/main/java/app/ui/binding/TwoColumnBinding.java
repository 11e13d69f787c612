/*
 * Provides typed access to a FrameLayout layout with a header text, left and right LinearLayout
 * columns, and a footer text. inflate builds two_column and passes its root to bind. bind resolves
 * the four children in order, throws at the first missing id and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoColumnBinding implements ViewBinding {
    /**
     * Filled from the header_view id, which MotionScreenBinding reads as an ImageButton; here the
     * view must be a TextView.
     */
    public final TextView headerText;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final TextView footerText;

    private final FrameLayout rootView;

    private TwoColumnBinding(
            FrameLayout rootView,
            TextView headerText,
            LinearLayout leftColumn,
            LinearLayout rightColumn,
            TextView footerText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.footerText = footerText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater gets attachToRoot false, so it returns the layout root. When attachToParent is
     * true, a null parent makes addView throw NullPointerException.
     */
    public static TwoColumnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.LayoutIds.two_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoColumnBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.header_view;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.left_column;
        LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
        if (leftColumn == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.right_column;
        LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
        if (rightColumn == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.footer_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw missingId(rootView, id);
        }
        // The FrameLayout cast follows all four checks, so a wrongly typed root with every child
        // fails here with ClassCastException.
        return new TwoColumnBinding((FrameLayout) rootView, headerText, leftColumn, rightColumn, footerText);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // The resource name, not the raw int, goes into the message; for example, it ends in
        // id/left_column when that column is absent.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
