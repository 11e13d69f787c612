/*
 * Holds typed references to a row layout rooted in a ConstraintLayout: its avatar image, badge
 * image and name text. bind finds each required child by id in a fixed order and throws on the
 * first one that is absent. It then builds the immutable holder, whose root also serves as
 * contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarRowBinding implements ViewBinding {
    public final ImageView avatarImage;
    public final ConstraintLayout contentLayout;
    public final ImageView badgeImage;
    public final TextView nameText;

    private final ConstraintLayout rootView;

    private AvatarRowBinding(
            ConstraintLayout rootView,
            ImageView avatarImage,
            ConstraintLayout contentLayout,
            ImageView badgeImage,
            TextView nameText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AvatarRowBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.avatar_image;
        // findChildViewById searches the root's descendants. The first of avatar_image, image_view
        // and message_text that is absent ends bind, and the message names only that id.
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
            throw missingId(rootView, id);
        }
        // The root is cast here instead of being looked up, so contentLayout and getRoot() return
        // the same object. A root of another type fails here with ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = resources.ViewIds.image_view;
        ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw missingId(rootView, id);
        }
        return new AvatarRowBinding(contentLayout, avatarImage, contentLayout, badgeImage, nameText);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
