/*
 * Wraps an existing profile header view and exposes its subtitle, image and title, with the root
 * available as both getRoot and container. bind is the only factory. It throws with the first
 * missing child id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

public final class ProfileHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Not looked up; bind passes the root here, so container and getRoot return the same object.
     */
    public final ConstraintLayout container;

    public final ImageView image;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The subtitle comes before the container in this parameter order, unlike the field order.
     */
    private ProfileHeaderBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, ImageView imageView, TextView textView2) {
        this.rootView = constraintLayout;
        this.subtitle = textView;
        this.container = constraintLayout2;
        this.image = imageView;
        this.title = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProfileHeaderBinding bind(View view) {
        int i = ResourceIds.profileSubtitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // Cast as soon as the subtitle is found. A root of another type therefore fails with
            // ClassCastException before the image is looked up.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = ResourceIds.profileImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ResourceIds.headerTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ProfileHeaderBinding(constraintLayout, textView, constraintLayout, imageView, textView2);
                }
            }
        }
        // i names the lookup that failed. For example, a missing image leaves
        // ResourceIds.profileImage in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
