/*
 * Binds a screen rooted in a MotionLayout to typed references for a close button, overlay, divider
 * and footer views, and five text views. inflate builds motion_screen and passes its root to bind.
 * bind resolves nine required children in a fixed order and throws at the first missing id. The
 * root is cast partway through and serves as both getRoot() and motionContent, so calls on either
 * act on the same layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MotionScreenBinding implements ViewBinding {
    /**
     * Filled from the separator_view id, which CardItemBinding2 reads as bottomDivider.
     */
    public final View overlayView;
    /**
     * Filled from the header_view id. Here that view must be an ImageButton, while
     * TwoColumnBinding reads the same id as a TextView.
     */
    public final ImageButton closeButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * Filled from the subtitle_text id, not motion_subtitle, which feeds subtitleText.
     */
    public final TextView valueText;
    public final View dividerView;
    public final MotionLayout motionContent;
    public final View footerView;
    public final TextView footerText;

    private final MotionLayout rootView;

    private MotionScreenBinding(
            MotionLayout rootView,
            View overlayView,
            ImageButton closeButton,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView valueText,
            View dividerView,
            MotionLayout motionContent,
            View footerView,
            TextView footerText) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.dividerView = dividerView;
        this.motionContent = motionContent;
        this.footerView = footerView;
        this.footerText = footerText;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot stays false, so the inflater returns the MotionLayout root itself. parent, when
     * given, only supplies layout params until the optional addView.
     */
    public static MotionScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.LayoutIds.motion_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MotionScreenBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.separator_view;
        // Each step stores the current id before the lookup, so the matching throw names that id;
        // the first missing child ends bind.
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.header_view;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.motion_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.motion_subtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.caption_text;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.subtitle_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.motion_divider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw missingId(rootView, id);
        }
        // The cast comes after seven lookups. A root that is not a MotionLayout and has those
        // children fails here with ClassCastException.
        MotionLayout motionContent = (MotionLayout) rootView;
        id = resources.ViewIds.footer_view;
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw missingId(rootView, id);
        }
        return new MotionScreenBinding(motionContent, overlayView, closeButton, titleText, subtitleText,
                captionText, valueText, dividerView, motionContent, footerView, footerText);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // An id unknown to the root's resources makes getResourceName throw
        // Resources.NotFoundException instead of building this message.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
