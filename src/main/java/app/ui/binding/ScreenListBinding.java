/*
 * Binds a screen layout rooted in a ConstraintLayout with a divider, a title, a RecyclerView, a
 * footer and a badge text. inflate builds the layout, attaches it to parent only when asked, then
 * calls bind. bind looks up the children by id in order and throws NullPointerException naming the
 * first id that is absent. The root view also serves as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * ScreenListBinding — typed access to the views of its layout.
 */
public final class ScreenListBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * Kept as a plain View, so any widget type with the divider id is accepted.
     */
    public final View dividerView;
    public final TextView titleView;
    /**
     * Holds the same object as root, the view handed to bind, not a separate child.
     */
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final TextView footerView;
    public final TextView badgeView;

    private ScreenListBinding(ConstraintLayout root, View dividerView, TextView titleView, ConstraintLayout contentLayout, RecyclerView listView, TextView footerView, TextView badgeView) {
        this.root = root;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.footerView = footerView;
        this.badgeView = badgeView;
    }

    /**
     * Order is divider, title, list, footer, badge, with the root cast in between title and list.
     * Only the first missing id is reported.
     */
    public static ScreenListBinding bind(View view) {
        int id = ResourceIds.divider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) throw missingId(view, id);
        id = ResourceIds.closeButton;
        // titleView is the view whose id is closeButton, and it must be a TextView.
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        // Cast before the list lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException after the divider and title were found but before the later ids are
        // checked.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        id = ResourceIds.recyclerList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) throw missingId(view, id);
        id = ResourceIds.listFooter;
        TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerView == null) throw missingId(view, id);
        // badgeView is the view whose id is titleText.
        id = ResourceIds.titleText;
        TextView badgeView = (TextView) ViewBindings.findChildViewById(view, id);
        if (badgeView == null) throw missingId(view, id);
        // contentLayout is passed twice, once as root and once as the contentLayout field.
        return new ScreenListBinding(contentLayout, dividerView, titleView, contentLayout, listView, footerView, badgeView);
    }

    public static ScreenListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. With attachToParent true the view is added next, so parent
        // must be non-null, and a failing bind leaves the view in parent.
        View view = inflater.inflate(ResourceIdsGroupR.screenList, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public ConstraintLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
