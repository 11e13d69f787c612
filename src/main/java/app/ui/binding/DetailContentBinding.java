/*
 * Binds the eleven child views of a detail screen layout whose root is a ConstraintLayout. The
 * children are eight TextViews, a ScrollView, a FrameLayout container and an ImageView. inflate
 * builds the layout from ResourceLayouts.detailContent and passes its root to bind. bind looks up
 * each child ID in a fixed order and builds one immutable instance. The first ID that is not found
 * stops the sequence, and bind throws an exception carrying that ID's resource name.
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

public final class DetailContentBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the view with ID ResourceIds.title; ScrollContentBinding binds the same ID to
     * its titleView.
     */
    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView dateView;

    public final TextView amountView;

    public final TextView statusView;

    public final TextView priceView;

    public final TextView descriptionView;

    /**
     * Filled from the view with ID ResourceIds.detailScroll.
     */
    public final ScrollView scrollView;

    /**
     * Filled from ResourceIds.bottomLabel; ScrollContentBinding binds that same ID to a field
     * named subtitleView.
     */
    public final TextView footerView;

    /**
     * Filled from ResourceIds.contentContainer, the same ID that ScrollContentBinding uses for its
     * container.
     */
    public final FrameLayout contentContainer;

    /**
     * Filled from the view with ID ResourceIds.trailingImage.
     */
    public final ImageView iconView;

    private DetailContentBinding(ConstraintLayout root, TextView titleView,
            TextView subtitleView, TextView dateView,
            TextView amountView, TextView statusView,
            TextView priceView, TextView descriptionView,
            ScrollView scrollView, TextView footerView,
            FrameLayout contentContainer, ImageView iconView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.amountView = amountView;
        this.statusView = statusView;
        this.priceView = priceView;
        this.descriptionView = descriptionView;
        this.scrollView = scrollView;
        this.footerView = footerView;
        this.contentContainer = contentContainer;
        this.iconView = iconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DetailContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the layout root that bind casts, not
        // parent. Attaching is done afterwards only when attachToParent is true.
        View root = inflater.inflate(ResourceLayouts.detailContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailContentBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress. If title through detailPrice are present but
        // detailDescription is missing, the seventh check breaks out with id equal to
        // ResourceIds.detailDescription. No later IDs are tried in that case.
        missingId: {
            id = ResourceIds.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.detailSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.detailDate;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = ResourceIds.detailAmount;
            TextView amountView = ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }

            id = ResourceIds.detailStatus;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = ResourceIds.detailPrice;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ResourceIds.detailDescription;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = ResourceIds.detailScroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.bottomLabel;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = ResourceIds.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.trailingImage;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes only after all eleven lookups succeed, so a wrong
            // root type throws ClassCastException instead of the missing-ID exception.
            return new DetailContentBinding((ConstraintLayout) rootView, titleView, subtitleView, dateView, amountView, statusView, priceView, descriptionView, scrollView, footerView, contentContainer, iconView);
        }
        // Converts the int ID recorded at the break into a resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
