/*
 * Binds a MotionLayout panel with a title, a confirm Button, plain separator and background views,
 * a Space, two ImageViews, a divider and a footer text. inflate builds it from
 * LayoutIds.panelFooter and passes it to bind. bind checks nine children in order, throws for the
 * first one that is absent, and casts the root after the sixth. The root appears twice, as
 * rootView and as motionContent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class PanelFooterBinding implements ViewBinding {

    public final Button confirmButton;

    /**
     * Filled from ViewIds.footer, while the footer field comes from ViewIds.bottomText.
     */
    public final View divider;

    /**
     * Filled from ViewIds.bottomText.
     */
    public final TextView footer;

    public final ImageView icon;

    /**
     * Filled from ViewIds.logo; icon comes from the separate ViewIds.icon.
     */
    public final ImageView logo;

    /**
     * This is the same MotionLayout object as rootView.
     */
    public final MotionLayout motionContent;

    private final MotionLayout rootView;

    public final View separator;

    public final Space space;

    /**
     * Filled from ViewIds.background and typed as a plain View.
     */
    public final View spacer;

    public final TextView title;

    private PanelFooterBinding(MotionLayout rootView, TextView title, Button confirmButton, View separator, View spacer, Space space, ImageView logo, MotionLayout motionContent, ImageView icon, View divider, TextView footer) {
        this.rootView = rootView;
        this.title = title;
        this.confirmButton = confirmButton;
        this.separator = separator;
        this.spacer = spacer;
        this.space = space;
        this.logo = logo;
        this.motionContent = motionContent;
        this.icon = icon;
        this.divider = divider;
        this.footer = footer;
    }

    /**
     * Lookup order: headerTitle, confirmButton, separator, background, space, logo, icon, footer,
     * bottomText. i keeps the id of the current lookup, so a missing confirm button gives a
     * message naming ViewIds.confirmButton.
     */
    public static PanelFooterBinding bind(View view) {
        int i = ViewIds.headerTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, i);
        if (title != null) {
            i = ViewIds.confirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(view, i);
            if (confirmButton != null) {
                i = ViewIds.separator;
                View separator = ViewBindings.findChildViewById(view, i);
                if (separator != null) {
                    i = ViewIds.background;
                    View spacer = ViewBindings.findChildViewById(view, i);
                    if (spacer != null) {
                        i = ViewIds.space;
                        Space space = (Space) ViewBindings.findChildViewById(view, i);
                        if (space != null) {
                            i = ViewIds.logo;
                            ImageView logo = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (logo != null) {
                                // The cast sits after the logo check. With the first six children
                                // present, a root that is not a MotionLayout throws
                                // ClassCastException before icon, divider or footer are checked.
                                MotionLayout motionLayout = (MotionLayout) view;
                                i = ViewIds.icon;
                                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (icon != null) {
                                    i = ViewIds.footer;
                                    View divider = ViewBindings.findChildViewById(view, i);
                                    if (divider != null) {
                                        i = ViewIds.bottomText;
                                        TextView footer = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (footer != null) {
                                            // The constructor takes arguments in its own order,
                                            // not lookup order. The cast root fills both rootView
                                            // and motionContent.
                                            return new PanelFooterBinding(motionLayout, title, confirmButton, separator, spacer, space, logo, motionLayout, icon, divider, footer);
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
     * Inflated detached so viewGroup only supplies layout params, then added manually when
     * attachToParent is true; a null viewGroup then throws at addView.
     */
    public static PanelFooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(LayoutIds.panelFooter, viewGroup, false);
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
