/*
 * Gives typed access to the close button, image, two text views and action button of one layout
 * whose root is a FrameLayout. inflate builds that layout and passes it to bind. bind resolves
 * each child by id in a fixed order and throws at the first id it cannot find, so a binding it
 * returns never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * ItemActionBinding — typed access to the views of its layout.
 */
public final class ItemActionBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageButton closeButton;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button actionButton;

    private ItemActionBinding(FrameLayout root, ImageButton closeButton, ImageView imageView, TextView titleView, TextView subtitleView, Button actionButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
    }

    /**
     * Lookups run close button, image, title, subtitle, action button. If both the image and the
     * title were absent, the error names only the image id, because the image is checked first. A
     * child found with the wrong widget type fails with ClassCastException instead.
     */
    public static ItemActionBinding bind(View view) {
        int id = ResourceIds.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton == null) throw missingId(view, id);
        id = ResourceIds.actionImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) throw missingId(view, id);
        id = ResourceIds.actionTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        // The subtitle field is filled from the view whose id is titleText.
        id = ResourceIds.titleText;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) throw missingId(view, id);
        id = ResourceIds.actionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw missingId(view, id);
        // The root is cast only after all five lookups pass, so a root that is not a FrameLayout
        // is reported last.
        return new ItemActionBinding((FrameLayout) view, closeButton, imageView, titleView, subtitleView, actionButton);
    }

    public static ItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the new view take layout parameters from
        // parent. Attaching, if asked for, is done by hand on the next line.
        View view = inflater.inflate(ResourceIdsGroupR.itemAction, parent, false);
        // With attachToParent true, parent must not be null. bind runs after addView, so if a
        // lookup fails the view is already inside parent.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public FrameLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
