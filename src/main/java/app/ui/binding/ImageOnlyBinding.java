/*
 * Wraps a layout whose root is a ConstraintLayout and which contains one ImageView, found by
 * ResourceIds.image. bind takes an already inflated view. If the image view is absent, bind throws
 * naming that ID. If the image is found but the root is not a ConstraintLayout, the cast throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

public final class ImageOnlyBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView imageView;

    private ImageOnlyBinding(ConstraintLayout root, ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageOnlyBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ImageOnlyBinding((ConstraintLayout) rootView, imageView);
        }
        // Only ResourceIds.image can reach here, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
