/*
 * Binds one layout rooted in a ConstraintLayout and gives typed references to a divider, an icon,
 * a RecyclerView and a title. inflate builds the layout against an optional parent and then calls
 * bind. bind resolves the four children by id in order and throws NullPointerException naming the
 * first missing id, so callers can rely on every field being non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * ItemCardBinding — typed access to the views of its layout.
 */
public final class ItemCardBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * Kept as a plain View, so no cast is made for it and any widget type with that id is
     * accepted.
     */
    public final View dividerView;
    public final ImageView iconView;
    public final RecyclerView listView;
    public final TextView titleView;

    private ItemCardBinding(ConstraintLayout root, View dividerView, ImageView iconView, RecyclerView listView, TextView titleView) {
        this.root = root;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.listView = listView;
        this.titleView = titleView;
    }

    /**
     * The order is divider, icon, list, title; the first absent id ends the lookup and is the only
     * one reported. Children of the wrong type raise ClassCastException at their cast.
     */
    public static ItemCardBinding bind(View view) {
        int id = ResourceIds.cardDivider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) throw missingId(view, id);
        id = ResourceIds.iconImage;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) throw missingId(view, id);
        id = ResourceIds.cardList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) throw missingId(view, id);
        id = ResourceIds.cardTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        // The root cast comes after every child lookup, so a layout whose root is not a
        // ConstraintLayout only fails once all children were found.
        return new ItemCardBinding((ConstraintLayout) view, dividerView, iconView, listView, titleView);
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the view is added afterwards, and
        // bind then runs on the attached view.
        View view = inflater.inflate(ResourceIdsGroupR.itemCard, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public ConstraintLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
