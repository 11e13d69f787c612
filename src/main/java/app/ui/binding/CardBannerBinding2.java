/*
 * Binds a banner layout rooted in a FrameLayout to typed references for a material card, a
 * guideline, an icon and four text views. bind resolves seven required children in a fixed order
 * and throws at the first missing id. The root is cast only after all lookups succeed. The fields
 * are final, so one binding stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardBannerBinding2 implements ViewBinding {
    public final MaterialCardView cardView;
    /**
     * Filled from the view with id subtitle_text; badgeText likewise comes from message_text.
     */
    public final TextView titleText;
    public final Guideline guideline;
    public final ImageView iconImage;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView badgeText;

    /**
     * Root of the layout, returned by getRoot(). It is the view passed to bind itself, not one of
     * its children.
     */
    private final FrameLayout rootView;

    private CardBannerBinding2(
            FrameLayout rootView,
            MaterialCardView cardView,
            TextView titleText,
            Guideline guideline,
            ImageView iconImage,
            TextView primaryText,
            TextView secondaryText,
            TextView badgeText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.badgeText = badgeText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardBannerBinding2 bind(View rootView) {
        int id;
        id = resources.ViewIds.card_view;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.subtitle_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.banner_icon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.primary_text;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.secondary_text;
        TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            throw missingId(rootView, id);
        }
        // The FrameLayout cast runs last. A root of another type that also lacks a child therefore
        // reports the missing id rather than a ClassCastException.
        return new CardBannerBinding2((FrameLayout) rootView, cardView, titleText, guideline, iconImage,
                primaryText, secondaryText, badgeText);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // getResourceName turns the int id into its package:type/entry name for the message. It
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
