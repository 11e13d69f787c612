/*
 * Binds a MotionLayout screen holding a RecyclerView, two ImageViews, three plain Views and two
 * TextViews. inflate builds it from LayoutIds.motionList and hands it to bind. bind resolves the
 * eight children in order and casts the root part way through, so the exception a bad layout
 * produces depends on how far the walk gets. The root is exposed both through getRoot and as
 * motionContent.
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

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class MotionListBinding implements ViewBinding {

    /**
     * Filled from ViewIds.logo.
     */
    public final ImageView badge;

    public final TextView caption;

    /**
     * Filled from ViewIds.footer and typed as a plain View.
     */
    public final View divider;

    /**
     * Filled from ViewIds.separator and typed as a plain View.
     */
    public final View emptyView;

    public final ImageView image;

    public final RecyclerView list;

    public final TextView message;

    /**
     * This is the same MotionLayout object as rootView.
     */
    public final MotionLayout motionContent;

    /**
     * Filled from ViewIds.background.
     */
    public final View overlay;

    private final MotionLayout rootView;

    private MotionListBinding(MotionLayout rootView, RecyclerView list, View emptyView, ImageView image, View overlay, ImageView badge, MotionLayout motionContent, TextView message, View divider, TextView caption) {
        this.rootView = rootView;
        this.list = list;
        this.emptyView = emptyView;
        this.image = image;
        this.overlay = overlay;
        this.badge = badge;
        this.motionContent = motionContent;
        this.message = message;
        this.divider = divider;
        this.caption = caption;
    }

    /**
     * Lookup order: contentList, separator, image, background, logo, message, footer, caption. i
     * tracks the current id so the throw names the first one missing.
     */
    public static MotionListBinding bind(View view) {
        int i = ViewIds.contentList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (list != null) {
            i = ViewIds.separator;
            View emptyView = ViewBindings.findChildViewById(view, i);
            if (emptyView != null) {
                i = ViewIds.image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
                if (image != null) {
                    i = ViewIds.background;
                    View overlay = ViewBindings.findChildViewById(view, i);
                    if (overlay != null) {
                        i = ViewIds.logo;
                        ImageView badge = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (badge != null) {
                            // The cast comes after the first five lookups. If those five exist and
                            // the root is not a MotionLayout, ClassCastException is thrown even
                            // when message, divider or caption is also missing. If one of the five
                            // is missing, the NullPointerException comes first.
                            MotionLayout motionLayout = (MotionLayout) view;
                            i = ViewIds.message;
                            TextView message = (TextView) ViewBindings.findChildViewById(view, i);
                            if (message != null) {
                                i = ViewIds.footer;
                                View divider = ViewBindings.findChildViewById(view, i);
                                if (divider != null) {
                                    i = ViewIds.caption;
                                    TextView caption = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (caption != null) {
                                        return new MotionListBinding(motionLayout, list, emptyView, image, overlay, badge, motionLayout, message, divider, caption);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: every lookup up to divider succeeds and caption is absent, so i ==
        // ViewIds.caption and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached from viewGroup, adds it manually only when attachToParent is true, and
     * binds the new view.
     */
    public static MotionListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(LayoutIds.motionList, viewGroup, false);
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
