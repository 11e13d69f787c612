/*
 * Binds an inflated layout rooted in a FrameLayout that holds a card, a guideline, an image and
 * three text views. bind resolves six ids in a fixed order and throws NullPointerException naming
 * the first one that is absent, then casts the root. Every field of a returned binding is
 * therefore non-null, and each view has the exact widget type its cast demands.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * ItemTariffBinding — typed access to the views of its layout.
 */
public final class ItemTariffBinding implements ViewBinding {
    private final FrameLayout root;
    public final MaterialCardView cardView;
    public final TextView subtitleView;
    /**
     * A ConstraintLayout Guideline is a layout helper view. It is bound like the other children
     * and must be present, or bind throws.
     */
    public final Guideline guideline;
    public final ImageView imageView;
    public final TextView captionView;
    public final TextView badgeView;

    private ItemTariffBinding(FrameLayout root, MaterialCardView cardView, TextView subtitleView, Guideline guideline, ImageView imageView, TextView captionView, TextView badgeView) {
        this.root = root;
        this.cardView = cardView;
        this.subtitleView = subtitleView;
        this.guideline = guideline;
        this.imageView = imageView;
        this.captionView = captionView;
        this.badgeView = badgeView;
    }

    /**
     * Order is card, subtitle, guideline, image, caption, badge. A view with the right id but
     * another type throws ClassCastException instead of the missing-id error.
     */
    public static ItemTariffBinding bind(View view) {
        int id = ResourceIds.tariffCard;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (cardView == null) throw missingId(view, id);
        // subtitleView is the view whose id is infoText.
        id = ResourceIds.infoText;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) throw missingId(view, id);
        id = ResourceIds.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline == null) throw missingId(view, id);
        id = ResourceIds.tariffImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) throw missingId(view, id);
        id = ResourceIds.tariffCaption;
        TextView captionView = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionView == null) throw missingId(view, id);
        // badgeView is the view whose id is titleText.
        id = ResourceIds.titleText;
        TextView badgeView = (TextView) ViewBindings.findChildViewById(view, id);
        if (badgeView == null) throw missingId(view, id);
        // The FrameLayout cast on the root is the last check, reached only after all six children
        // are found.
        return new ItemTariffBinding((FrameLayout) view, cardView, subtitleView, guideline, imageView, captionView, badgeView);
    }

    @Override public FrameLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
