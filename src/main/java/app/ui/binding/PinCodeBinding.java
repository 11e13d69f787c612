/*
 * Binds a MotionLayout PIN entry screen with header and background views, a logo, a FrameLayout,
 * title, hint, error and footer texts, a divider and a PinEditText. inflate builds the view from
 * LayoutIds.pinCode and hands it to bind. bind checks ten children in order, throws for the first
 * one that is absent, and casts the root after the third lookup. The root is exposed both as
 * rootView and as motionContent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

import ru.brivarix.uikit.view.PinEditText;

public final class PinCodeBinding implements ViewBinding {

    /**
     * Filled from ViewIds.background.
     */
    public final View background;

    /**
     * Filled from ViewIds.footer and typed as a plain View.
     */
    public final View divider;

    public final TextView error;

    /**
     * Filled from ViewIds.bottomText, the same id InputFormBinding uses for its error text.
     */
    public final TextView footer;

    /**
     * Filled from ViewIds.separator, not from a header-named id.
     */
    public final View header;

    public final TextView hint;

    public final ImageView logo;

    /**
     * This is the same MotionLayout object as rootView.
     */
    public final MotionLayout motionContent;

    private final MotionLayout rootView;

    public final FrameLayout frame;

    public final TextView title;

    /**
     * The view under ViewIds.pinInput must be a PinEditText, or the cast in bind throws
     * ClassCastException.
     */
    public final PinEditText pinInput;

    private PinCodeBinding(MotionLayout rootView, View header, View background, ImageView logo, MotionLayout motionContent, FrameLayout frame, TextView title, PinEditText pinInput, TextView hint, View divider, TextView error, TextView footer) {
        this.rootView = rootView;
        this.header = header;
        this.background = background;
        this.logo = logo;
        this.motionContent = motionContent;
        this.frame = frame;
        this.title = title;
        this.pinInput = pinInput;
        this.hint = hint;
        this.divider = divider;
        this.error = error;
        this.footer = footer;
    }

    /**
     * Lookup order: separator, background, logo, pinFrame, pinTitle, pinInput, pinHint, footer,
     * pinError, bottomText. i always holds the current id. Example: all found up to pinHint but
     * footer missing gives a message naming ViewIds.footer even though the field is divider.
     */
    public static PinCodeBinding bind(View view) {
        int i = ViewIds.separator;
        View header = ViewBindings.findChildViewById(view, i);
        if (header != null) {
            i = ViewIds.background;
            View background = ViewBindings.findChildViewById(view, i);
            if (background != null) {
                i = ViewIds.logo;
                ImageView logo = (ImageView) ViewBindings.findChildViewById(view, i);
                if (logo != null) {
                    // Cast after only three lookups. If separator, background and logo exist, a
                    // root that is not a MotionLayout throws ClassCastException before any pin
                    // view is checked.
                    MotionLayout motionLayout = (MotionLayout) view;
                    i = ViewIds.pinFrame;
                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frame != null) {
                        i = ViewIds.pinTitle;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                        if (title != null) {
                            i = ViewIds.pinInput;
                            PinEditText pinInput = (PinEditText) ViewBindings.findChildViewById(view, i);
                            if (pinInput != null) {
                                i = ViewIds.pinHint;
                                TextView hint = (TextView) ViewBindings.findChildViewById(view, i);
                                if (hint != null) {
                                    i = ViewIds.footer;
                                    View divider = ViewBindings.findChildViewById(view, i);
                                    if (divider != null) {
                                        i = ViewIds.pinError;
                                        TextView error = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (error != null) {
                                            i = ViewIds.bottomText;
                                            TextView footer = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (footer != null) {
                                                // The constructor order differs from lookup order.
                                                // The cast root is passed as both rootView and
                                                // motionContent.
                                                return new PinCodeBinding(motionLayout, header, background, logo, motionLayout, frame, title, pinInput, hint, divider, error, footer);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflated detached, added to viewGroup only when attachToParent is true, then bound. With
     * attachToParent false, viewGroup may be null.
     */
    public static PinCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(LayoutIds.pinCode, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public MotionLayout getRoot() {
        return this.rootView;
    }
}
