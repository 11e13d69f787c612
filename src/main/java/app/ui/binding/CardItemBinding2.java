/*
 * Wraps a card item layout rooted in a ConstraintLayout: three divider views, title, subtitle and
 * price texts, and a thumbnail image. bind resolves seven required children in a fixed order and
 * throws at the first missing one. contentLayout is not looked up; it is the root itself, cast
 * partway through the lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
    public final View topDivider;
    public final View bottomDivider;
    public final TextView titleText;
    /**
     * Same object as getRoot(); both come from the single cast of the root in bind.
     */
    public final ConstraintLayout contentLayout;
    public final TextView subtitleText;
    /**
     * Filled from the view with id label_text, which ItemRowBinding also reads as labelText.
     */
    public final TextView priceText;
    public final View footerDivider;
    public final ImageView thumbnailImage;

    private final ConstraintLayout rootView;

    private CardItemBinding2(
            ConstraintLayout rootView,
            View topDivider,
            View bottomDivider,
            TextView titleText,
            ConstraintLayout contentLayout,
            TextView subtitleText,
            TextView priceText,
            View footerDivider,
            ImageView thumbnailImage) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerDivider = footerDivider;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardItemBinding2 bind(View rootView) {
        int id;
        id = resources.ViewIds.top_divider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.separator_view;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.card_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }
        // The cast sits after three lookups. A wrongly typed root that lacks top_divider reports
        // the missing id first, while one that has those three children fails here with
        // ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = resources.ViewIds.card_subtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.label_text;
        TextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.footer_divider;
        View footerDivider = ViewBindings.findChildViewById(rootView, id);
        if (footerDivider == null) {
            throw missingId(rootView, id);
        }
        // The end_image id is also read by ItemRowBinding as endIcon. Here the view must be an
        // ImageView, or this assignment fails with ClassCastException.
        id = resources.ViewIds.end_image;
        ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage == null) {
            throw missingId(rootView, id);
        }
        return new CardItemBinding2(contentLayout, topDivider, bottomDivider, titleText, contentLayout,
                subtitleText, priceText, footerDivider, thumbnailImage);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // The message is built from view.getResources(), so it reads the resources of the root
        // being bound. An id unknown to them makes getResourceName throw
        // Resources.NotFoundException instead.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
