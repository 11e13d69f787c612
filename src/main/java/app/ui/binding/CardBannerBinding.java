/*
 * Wraps an already inflated card view and gives typed references to its banner image and banner
 * text. bind finds each child by id, stops at the first one that is absent, and keeps the card
 * itself as both the root and cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * CardBannerBinding — typed access to the views of its layout.
 */
public final class CardBannerBinding implements ViewBinding {
    private final MaterialCardView root;
    public final ImageView imageView;
    public final MaterialCardView cardView;
    public final TextView textView;

    private CardBannerBinding(MaterialCardView root, ImageView imageView, MaterialCardView cardView, TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.cardView = cardView;
        this.textView = textView;
    }

    public static CardBannerBinding bind(View view) {
        int id = ResourceIds.bannerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) throw missingId(view, id);
        // The passed view is the card itself, not a child, so it is cast rather than looked up. A
        // view of another type throws ClassCastException here, after the image lookup has already
        // passed.
        MaterialCardView cardView = (MaterialCardView) view;
        id = ResourceIds.bannerText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) throw missingId(view, id);
        // root and cardView hold the same object, so getRoot() == cardView for every binding made
        // here.
        return new CardBannerBinding(cardView, imageView, cardView, textView);
    }

    @Override public MaterialCardView getRoot() { return root; }

    /**
     * Returns the exception instead of throwing it so that bind can write throw missingId(...).
     * The message carries the resource name that getResourceName gives for id.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
