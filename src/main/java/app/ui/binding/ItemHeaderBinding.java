/*
 * Binds a layout rooted in a ConstraintLayout that holds an icon, a title, a frame, an action
 * button, a RecyclerView and a footer text. inflate creates the layout against parent, attaches it
 * only when asked, then calls bind. bind checks six ids one after another and throws for the first
 * id that is missing. Several fields take their views from ids whose names differ from the field
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * ItemHeaderBinding — typed access to the views of its layout.
 */
public final class ItemHeaderBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView titleView;
    public final FrameLayout frameLayout;
    public final Button actionButton;
    public final RecyclerView listView;
    public final TextView footerView;

    private ItemHeaderBinding(ConstraintLayout root, ImageView iconView, TextView titleView, FrameLayout frameLayout, Button actionButton, RecyclerView listView, TextView footerView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.frameLayout = frameLayout;
        this.actionButton = actionButton;
        this.listView = listView;
        this.footerView = footerView;
    }

    /**
     * Lookup order is icon, title, frame, button, list, footer. Only the first missing id appears
     * in the exception, so if the frame and the list were both absent, only the frame id is
     * reported.
     */
    public static ItemHeaderBinding bind(View view) {
        int id = ResourceIds.headerIcon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) throw missingId(view, id);
        // titleView is the view whose id is priceText.
        id = ResourceIds.priceText;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        id = ResourceIds.headerFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) throw missingId(view, id);
        // actionButton is the view whose id is buyButton, and it must be a Button or the cast
        // throws.
        id = ResourceIds.buyButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw missingId(view, id);
        id = ResourceIds.recyclerList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (listView == null) throw missingId(view, id);
        // footerView is filled from the view whose id is titleText.
        id = ResourceIds.titleText;
        TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerView == null) throw missingId(view, id);
        // The root is cast last, so a root of another type fails only after all six children
        // resolve.
        return new ItemHeaderBinding((ConstraintLayout) view, iconView, titleView, frameLayout, actionButton, listView, footerView);
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off. When attachToParent is true the next line adds the
        // view, which needs parent to be non-null.
        View view = inflater.inflate(ResourceIdsGroupR.itemHeader, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public ConstraintLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
