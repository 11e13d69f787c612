/*
 * Holds typed references to the views of a layout whose root is a MotionLayout, so callers don't
 * repeat ID lookups. inflate creates the layout from ResourceLayouts.avatarList and passes its
 * root to bind. bind resolves six child IDs in a fixed order, takes the root itself by cast, and
 * stores everything in one immutable instance. If any ID is not found, bind stops at that ID and
 * throws an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import res.ResourceLayouts;

import ru.brivarix.uikit.view.AvatarStackView;

public final class AvatarListBinding2 implements ViewBinding {
    public final AvatarStackView avatarStack;

    /**
     * Filled from the view with ID ResourceIds.bottomDivider, so the field name does not match the
     * ID it is bound to.
     */
    public final View emptyView;

    /**
     * Filled from the view with ID ResourceIds.headerIcon.
     */
    public final ImageView avatar;

    /**
     * The same object that getRoot returns: bind gets it by casting rootView, not by an ID lookup.
     */
    public final MotionLayout motionRoot;

    public final TextView title;

    public final RecyclerView list;

    /**
     * Filled from ResourceIds.caption, the same ID that several other bindings in this package use
     * for their own text views.
     */
    public final TextView counter;

    private final MotionLayout root;

    private AvatarListBinding2(MotionLayout root, AvatarStackView avatarStack,
            View emptyView, ImageView avatar, MotionLayout motionRoot,
            TextView title, RecyclerView list, TextView counter) {
        this.root = root;
        this.avatarStack = avatarStack;
        this.emptyView = emptyView;
        this.avatar = avatar;
        this.motionRoot = motionRoot;
        this.title = title;
        this.list = list;
        this.counter = counter;
    }

    @Override
    public MotionLayout getRoot() {
        return root;
    }

    public static AvatarListBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters, but it
        // makes inflate return the layout's own root, which bind needs; attaching here would
        // return parent instead. If attachToParent is true and parent is null, the addView call
        // throws NullPointerException.
        View root = inflater.inflate(ResourceLayouts.avatarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarListBinding2 bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id holding the first
        // view that was not found. For example, if avatarStack exists but bottomDivider does not,
        // id is ResourceIds.bottomDivider when control reaches the throw.
        missingId: {
            id = ResourceIds.avatarStack;
            AvatarStackView avatarStack = ViewBindings.findChildViewById(rootView, id);
            if (avatarStack == null) {
                break missingId;
            }

            id = ResourceIds.bottomDivider;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ResourceIds.headerIcon;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a MotionLayout. This comes after three
            // lookups, so a missing one of those views is reported before a wrong root type.
            MotionLayout motionRoot = (MotionLayout) rootView;

            id = ResourceIds.listTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.recycler;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            return new AvatarListBinding2((MotionLayout) rootView, avatarStack, emptyView, avatar,
                    motionRoot, title, list, counter);
        }
        // Reached only through a break. getResourceName turns the int ID into its full resource
        // name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
