/*
 * Binds the views of a list row layout whose root is a FrameLayout. The row has a divider, leading
 * and trailing icons, two text lines, a nested RecyclerView and a footer text. inflate builds the
 * layout from ResourceLayouts.listItem and calls bind. bind resolves seven child IDs in order,
 * casts the root, and throws naming the first ID that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import res.ResourceLayouts;

public final class ListItemBinding implements ViewBinding {
    /**
     * Корневой элемент представления.
     * Root view of the layout.
     */
    private final FrameLayout root;

    /**
     * Filled from the view with ID ResourceIds.topDivider.
     */
    public final View dividerView;

    public final ImageView leadingIcon;

    public final TextView firstLine;

    public final TextView secondLine;

    public final ImageView trailingIcon;

    /**
     * Filled from ResourceIds.recycler, the same ID that AvatarListBinding2 binds as its list.
     */
    public final RecyclerView itemList;

    /**
     * Filled from the view with ID ResourceIds.footerText.
     */
    public final TextView footerText;

    private ListItemBinding(FrameLayout root, View dividerView,
            ImageView leadingIcon, TextView firstLine,
            TextView secondLine, ImageView trailingIcon,
            RecyclerView itemList, TextView footerText) {
        this.root = root;
        this.dividerView = dividerView;
        this.leadingIcon = leadingIcon;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.trailingIcon = trailingIcon;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the row's own root, which bind needs,
        // while parent still supplies layout parameters. Passing a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(ResourceLayouts.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break exits with the missing view's ID. For example,
        // if only trailingIcon is absent, the fifth check breaks with id equal to
        // ResourceIds.trailingIcon.
        missingId: {
            id = ResourceIds.topDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.leadingIcon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ResourceIds.firstLine;
            TextView firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }

            id = ResourceIds.secondLine;
            TextView secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }

            id = ResourceIds.trailingIcon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ResourceIds.recycler;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The FrameLayout cast comes after every lookup succeeds, so it throws
            // ClassCastException only when all children exist but the root is of another type.
            return new ListItemBinding((FrameLayout) rootView, dividerView, leadingIcon, firstLine, secondLine, trailingIcon, itemList, footerText);
        }
        // Reached only via a break. The message carries the resource name of the ID that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
