/*
 * Holds typed references to a ConstraintLayout row with a divider, label and value texts, and
 * start and end icons. bind resolves the five required children in the order divider_view,
 * label_text, start_icon, value_text, end_image. It throws at the first absent one and casts the
 * root last when building the immutable holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements ViewBinding {
    /**
     * Held as a plain View, so any view type under divider_view passes; the icons and texts must
     * instead match their declared widget types.
     */
    public final View dividerView;
    public final TextView labelText;
    public final ImageView startIcon;
    public final TextView valueText;
    /**
     * Filled from the end_image id, which CardItemBinding2 also reads as thumbnailImage.
     */
    public final ImageView endIcon;

    private final ConstraintLayout rootView;

    private ItemRowBinding(
            ConstraintLayout rootView,
            View dividerView,
            TextView labelText,
            ImageView startIcon,
            TextView valueText,
            ImageView endIcon) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.startIcon = startIcon;
        this.valueText = valueText;
        this.endIcon = endIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRowBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.divider_view;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.start_icon;
        ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
        if (startIcon == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.value_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.end_image;
        ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
        if (endIcon == null) {
            throw missingId(rootView, id);
        }
        // The root cast runs after all five lookups. A root that is not a ConstraintLayout but has
        // every child fails here with ClassCastException.
        return new ItemRowBinding((ConstraintLayout) rootView, dividerView, labelText, startIcon, valueText, endIcon);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // getResourceName gives the id's full resource name for the message, so the error names
        // the exact missing child.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
