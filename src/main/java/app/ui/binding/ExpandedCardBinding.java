/*
 * Binds a FrameLayout-rooted layout that holds a header icon and title, a ConstraintLayout with
 * three parallel card groups, and a footer row with two texts. Each card group is a CardView with
 * an image, a text and a divider. inflate builds the tree from the layout resource and passes it
 * to bind. bind resolves eighteen ids in a fixed order and fails on the first one absent. Only
 * after all eighteen are found does the private constructor store them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIdsGroupR;
import navigation3.ViewIds;

public final class ExpandedCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView caption;

    @NonNull
    public final View divider;

    @NonNull
    public final CardView secondaryCard;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final TextView secondaryTitle;

    @NonNull
    public final View secondaryDivider;

    @NonNull
    public final CardView tertiaryCard;

    @NonNull
    public final ImageView tertiaryImage;

    @NonNull
    public final TextView tertiaryTitle;

    @NonNull
    public final View tertiaryDivider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final LinearLayout footerRow;

    /**
     * The parameters follow the field order exactly, and bind passes them in that order.
     */
    private ExpandedCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView title,
            @NonNull ConstraintLayout layout, @NonNull CardView card, @NonNull ImageView image,
            @NonNull TextView caption, @NonNull View divider, @NonNull CardView secondaryCard,
            @NonNull ImageView secondaryImage, @NonNull TextView secondaryTitle,
            @NonNull View secondaryDivider, @NonNull CardView tertiaryCard, @NonNull ImageView tertiaryImage,
            @NonNull TextView tertiaryTitle, @NonNull View tertiaryDivider, @NonNull TextView footerText,
            @NonNull TextView footerTitle, @NonNull LinearLayout footerRow) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.layout = layout;
        this.card = card;
        this.image = image;
        this.caption = caption;
        this.divider = divider;
        this.secondaryCard = secondaryCard;
        this.secondaryImage = secondaryImage;
        this.secondaryTitle = secondaryTitle;
        this.secondaryDivider = secondaryDivider;
        this.tertiaryCard = tertiaryCard;
        this.tertiaryImage = tertiaryImage;
        this.tertiaryTitle = tertiaryTitle;
        this.tertiaryDivider = tertiaryDivider;
        this.footerText = footerText;
        this.footerTitle = footerTitle;
        this.footerRow = footerRow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsGroupR.expandedCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ExpandedCardBinding bind(@NonNull View rootView) {
        int id = ViewIds.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.headerTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.cardsLayout;
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.card;
        CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.cardImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.cardCaption;
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.cardDivider;
        // No cast on this lookup, so the divider may be any View subclass.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.secondaryCard;
        CardView secondaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.secondaryImage;
        ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.secondaryTitle;
        TextView secondaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The second group's divider uses the ViewIds.secondaryView id.
        id = ViewIds.secondaryView;
        View secondaryDivider = ViewBindings.findChildViewById(rootView, id);
        if (secondaryDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.tertiaryCard;
        CardView tertiaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.tertiaryImage;
        ImageView tertiaryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.tertiaryTitle;
        TextView tertiaryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tertiaryTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.tertiaryDivider;
        View tertiaryDivider = ViewBindings.findChildViewById(rootView, id);
        if (tertiaryDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.footerText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.footerTitle;
        TextView footerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.footerRow;
        LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast to FrameLayout only here. A root that is some other ViewGroup therefore
        // passes all eighteen lookups and then fails with ClassCastException instead of a
        // missing-view error.
        return new ExpandedCardBinding((FrameLayout) rootView, icon, title, layout, card, image, caption, divider, secondaryCard, secondaryImage, secondaryTitle, secondaryDivider, tertiaryCard, tertiaryImage, tertiaryTitle, tertiaryDivider, footerText, footerTitle, footerRow);
    }
}
