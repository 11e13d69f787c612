/*
 * Binds the views of a detail layout whose root is a MotionLayout. The layout has a hero image,
 * title and caption texts, an overlay, a close icon, a confirm button and two dividers. inflate
 * builds the layout from ResourceLayouts.motionDetail and calls bind. bind looks up eight child
 * IDs in order and also keeps the root as motionContent. It throws naming the first ID that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import res.ResourceLayouts;

public final class MotionDetailBinding2 implements ViewBinding {
    /**
     * Корневой MotionLayout макета.
     * Root MotionLayout of the layout.
     */
    private final MotionLayout root;

    public final ImageView heroImage;

    public final TextView titleView;

    public final TextView captionView;

    /**
     * Filled from the view with ID ResourceIds.overlay.
     */
    public final View overlayView;

    /**
     * Filled from ResourceIds.headerIcon, the same ID that AvatarListBinding2 binds to its avatar
     * field.
     */
    public final ImageView closeIcon;

    public final Button confirmButton;

    public final View topDivider;

    public final View bottomDivider;

    /**
     * Тот же MotionLayout, что и корень.
     * The same MotionLayout as the root.
     */
    public final MotionLayout motionContent;

    /**
     * Parameters follow bind's lookup order, not the field declaration order. Because several
     * parameters share a type (View, ImageView, TextView), swapping two of them would still
     * compile but would bind the wrong views.
     */
    private MotionDetailBinding2(MotionLayout root, TextView titleView,
            Button confirmButton, View topDivider, View bottomDivider,
            ImageView closeIcon, MotionLayout motionContent,
            View overlayView, ImageView heroImage, TextView captionView) {
        this.root = root;
        this.titleView = titleView;
        this.confirmButton = confirmButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.closeIcon = closeIcon;
        this.motionContent = motionContent;
        this.overlayView = overlayView;
        this.heroImage = heroImage;
        this.captionView = captionView;
    }

    @Override
    public MotionLayout getRoot() {
        return root;
    }

    public static MotionDetailBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets inflate return the MotionLayout root for bind instead of parent;
        // attaching is done by addView only on request.
        View root = inflater.inflate(ResourceLayouts.motionDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MotionDetailBinding2 bind(View rootView) {
        int id;
        // Each lookup records its ID in id first, so a break reports the first missing view. For
        // example, if motionTitle and confirmButton exist but topDivider does not, the message
        // names ResourceIds.topDivider.
        missingId: {
            id = ResourceIds.motionTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ResourceIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = ResourceIds.headerIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a MotionLayout. Because this cast comes
            // after five lookups, a missing one of those views is reported first.
            MotionLayout motionContent = (MotionLayout) rootView;

            id = ResourceIds.overlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ResourceIds.heroImage;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            // root and motionContent receive the same rootView object.
            return new MotionDetailBinding2((MotionLayout) rootView, titleView, confirmButton, topDivider, bottomDivider, closeIcon, motionContent, overlayView, heroImage, captionView);
        }
        // getResourceName turns the last attempted ID into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
