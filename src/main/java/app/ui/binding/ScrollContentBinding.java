/*
 * Binds the views of a layout whose root is a ConstraintLayout and which holds a scrolling content
 * area. The children are title and subtitle texts, a FrameLayout container, leading and trailing
 * images, and a ScrollView. inflate builds the layout from ResourceLayouts.scrollContent and calls
 * bind. bind resolves six child IDs in order and throws naming the first ID that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import res.ResourceLayouts;

public final class ScrollContentBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleView;

    /**
     * Filled from ResourceIds.bottomLabel, which DetailContentBinding binds to a field named
     * footerView.
     */
    public final TextView subtitleView;

    public final FrameLayout container;

    public final ImageView leadingImage;

    /**
     * Filled from the view with ID ResourceIds.contentScroll.
     */
    public final ScrollView scrollView;

    public final ImageView trailingImage;

    private ScrollContentBinding(ConstraintLayout root, TextView titleView,
            TextView subtitleView, FrameLayout container,
            ImageView leadingImage, ScrollView scrollView,
            ImageView trailingImage) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.leadingImage = leadingImage;
        this.scrollView = scrollView;
        this.trailingImage = trailingImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root for bind while still taking layout
        // parameters from parent. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(ResourceLayouts.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollContentBinding bind(View rootView) {
        int id;
        // id holds the ID being searched at each step. If title, bottomLabel and contentContainer
        // are found but leadingImage is not, the block exits with id equal to
        // ResourceIds.leadingImage.
        missingId: {
            id = ResourceIds.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.bottomLabel;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.contentContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.leadingImage;
            ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
            if (leadingImage == null) {
                break missingId;
            }

            id = ResourceIds.contentScroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.trailingImage;
            ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
            if (trailingImage == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all six lookups succeed, so a wrong root type
            // throws ClassCastException rather than the missing-ID exception.
            return new ScrollContentBinding((ConstraintLayout) rootView, titleView, subtitleView, container, leadingImage, scrollView, trailingImage);
        }
        // Reached only through a break, so id names a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
