/*
 * Binds an inflated layout rooted in a ConstraintLayout with a title text, an icon and a subtitle
 * text. bind looks up the three children by id in order and throws NullPointerException naming the
 * first one it cannot find. The root is cast only after all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * ItemInfoBinding — typed access to the views of its layout.
 */
public final class ItemInfoBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    private ItemInfoBinding(ConstraintLayout root, TextView titleView, ImageView iconView, TextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    /**
     * Order is title, icon, subtitle. A child of the wrong widget type fails with
     * ClassCastException at its cast rather than with the missing-id error.
     */
    public static ItemInfoBinding bind(View view) {
        int id = ResourceIds.infoText;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        id = ResourceIds.infoIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) throw missingId(view, id);
        // subtitleView is filled from the view whose id is titleText, while titleView comes from
        // infoText.
        id = ResourceIds.titleText;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) throw missingId(view, id);
        // Casting the root here means a non-ConstraintLayout root is found only after every child
        // lookup passes.
        return new ItemInfoBinding((ConstraintLayout) view, titleView, iconView, subtitleView);
    }

    @Override public ConstraintLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
