/*
 * Binds the views of a card header layout whose root is a ConstraintLayout into one immutable
 * object. bind is the only factory, so the caller must pass an already inflated view. It looks up
 * four child IDs in order, takes the root itself by cast, and throws naming the first ID that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

public final class CardHeaderBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayout headerLayout;

    /**
     * The same object as root: bind casts rootView rather than looking up an ID.
     */
    public final ConstraintLayout bodyLayout;

    public final ImageView imageView;

    public final TextView primaryText;

    /**
     * Filled from the view with ID ResourceIds.caption.
     */
    public final TextView secondaryText;

    private CardHeaderBinding(ConstraintLayout root,
            LinearLayout headerLayout, ConstraintLayout bodyLayout,
            ImageView imageView, TextView primaryText,
            TextView secondaryText) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardHeaderBinding bind(View rootView) {
        int id;
        // id always holds the ID currently being searched, so a break leaves it naming the missing
        // view for the error message.
        missingId: {
            id = ResourceIds.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // A rootView that is not a ConstraintLayout throws ClassCastException here, but only
            // after headerLayout has been found.
            ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

            id = ResourceIds.headerImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new CardHeaderBinding((ConstraintLayout) rootView, headerLayout, bodyLayout,
                    imageView, primaryText, secondaryText);
        }
        // Only one of the four looked-up IDs can reach this line, so the message names exactly one
        // missing view even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
