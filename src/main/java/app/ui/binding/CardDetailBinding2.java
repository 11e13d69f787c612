/*
 * Gives typed access to a card layout rooted in a FrameLayout: a MaterialCardView, a
 * ConstraintLayout, an image and five text views. Only bind is offered, so the view tree must
 * already exist before a binding can be made. bind checks eight ids in turn and builds the binding
 * only when all are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import navigation3.ViewIds;

public final class CardDetailBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The field order differs from the constructor's parameter order, where layout comes before
     * card. Assignments are by name, so they still line up.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView footer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    /**
     * Only bind calls this. It passes layout second and card third, matching this parameter list
     * rather than the field list.
     */
    private CardDetailBinding2(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull MaterialCardView card, @NonNull TextView footer, @NonNull ImageView image,
            @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.card = card;
        this.layout = layout;
        this.footer = footer;
        this.image = image;
        this.label = label;
        this.subtitle = subtitle;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.detailLayout;
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.detailCard;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.description;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.subtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.detailImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.detailLabel;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.detailValue;
        TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.detailFooter;
        TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CardDetailBinding2((FrameLayout) rootView, layout, card, footer, image, label, subtitle, title, value);
    }
}
