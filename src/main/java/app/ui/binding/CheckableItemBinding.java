/*
 * Binds the views of a checkable row layout whose root is a ConstraintLayout. The row has a
 * CheckBox, title and subtitle texts, a FrameLayout container, a Button and a text badge. inflate
 * builds the layout from ResourceLayouts.checkableItem and calls bind. bind resolves six child IDs
 * in order and throws naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import res.ResourceLayouts;

public final class CheckableItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CheckBox checkBox;

    public final TextView titleView;

    public final TextView subtitleView;

    public final FrameLayout container;

    public final Button actionButton;

    /**
     * Filled from the view with ID ResourceIds.caption.
     */
    public final TextView badge;

    private CheckableItemBinding(ConstraintLayout root, CheckBox checkBox,
            TextView titleView, TextView subtitleView,
            FrameLayout container, Button actionButton,
            TextView badge) {
        this.root = root;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.actionButton = actionButton;
        this.badge = badge;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root for bind and still uses
        // parent for layout parameters. Attaching happens separately through addView, which throws
        // if attachToParent is true while parent is null.
        View root = inflater.inflate(ResourceLayouts.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckableItemBinding bind(View rootView) {
        int id;
        // Every step writes its ID to id before the lookup, so a break carries the first missing
        // ID out. For example, a layout lacking only frameContainer ends with id equal to
        // ResourceIds.frameContainer.
        missingId: {
            id = ResourceIds.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.checkBoxTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.checkBoxSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.frameContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a root of the wrong type
            // fails with ClassCastException rather than with the missing-ID message.
            return new CheckableItemBinding((ConstraintLayout) rootView, checkBox, titleView, subtitleView, container, actionButton, badge);
        }
        // Reached only through a break, with id set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
