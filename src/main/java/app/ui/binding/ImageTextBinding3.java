/*
 * Wraps a ConstraintLayout row holding one image and one text, found by the image_view and
 * message_text ids. bind checks the image first, then the text, and throws at the first absent
 * one. It casts the root last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding3 implements ViewBinding {
    public final ImageView imageView;
    public final TextView textView;

    private final ConstraintLayout rootView;

    private ImageTextBinding3(
            ConstraintLayout rootView,
            ImageView imageView,
            TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextBinding3 bind(View rootView) {
        int id;
        id = resources.ViewIds.image_view;
        // The image_view id is also read by AvatarRowBinding as badgeImage. Each binding only sees
        // views under the root it is given.
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw missingId(rootView, id);
        }
        return new ImageTextBinding3((ConstraintLayout) rootView, imageView, textView);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // If the id is unknown to the root's resources, getResourceName throws
        // Resources.NotFoundException before any message is built.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
