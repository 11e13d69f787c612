/*
 * Binds a layout rooted in a LinearLayout that holds a content block, three text views, a nested
 * option block, a buy button, a caption and a PremiumPurchaseItem. bind finds the children by id
 * in a fixed order and throws NullPointerException naming the first one that is absent. For the
 * option block it hands the found child to CardDetailBinding2.bind, so this binding carries that
 * nested binding rather than a raw view. Every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import ru.brivarix.safety.family.premium.compose.subscription.PremiumPurchaseItem;

/**
 * PremiumItemBinding — typed access to the views of its layout.
 */
public final class PremiumItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    /**
     * A nested binding for the option child, made by CardDetailBinding2.bind during this bind; any
     * exception that call throws ends this bind as well.
     */
    public final CardDetailBinding2 optionBlock;
    public final Button buyButton;
    public final TextView captionView;
    /**
     * A custom view type, found and cast like any other child.
     */
    public final PremiumPurchaseItem purchaseItem;

    private PremiumItemBinding(LinearLayout root, LinearLayout contentLayout, TextView titleView, TextView subtitleView, TextView priceView, CardDetailBinding2 optionBlock, Button buyButton, TextView captionView, PremiumPurchaseItem purchaseItem) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.optionBlock = optionBlock;
        this.buyButton = buyButton;
        this.captionView = captionView;
        this.purchaseItem = purchaseItem;
    }

    /**
     * The root is cast when the binding is made, after every lookup. contentLayout is the block of
     * the tariff choice (the caption and the tariffs), which a subscribed family does not see.
     */
    public static PremiumItemBinding bind(View view) {
        // Order is content, title, subtitle, price, option block, buy button, caption, purchase
        // item. Only the first absent id is reported.
        int id = ResourceIds.premiumContent;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) throw missingId(view, id);
        id = ResourceIds.premiumTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        id = ResourceIds.premiumSubtitle;
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) throw missingId(view, id);
        // priceView is the view whose id is priceText.
        id = ResourceIds.priceText;
        TextView priceView = (TextView) ViewBindings.findChildViewById(view, id);
        if (priceView == null) throw missingId(view, id);
        id = ResourceIds.optionBlock;
        // The option child is fetched as a plain View because it is not kept directly; it only
        // feeds the nested bind below.
        View optionView = ViewBindings.findChildViewById(view, id);
        if (optionView == null) throw missingId(view, id);
        // Runs before the buy button, caption and purchase item are checked, so a failure inside
        // the nested bind hides any of those ids that are also missing.
        CardDetailBinding2 optionBlock = CardDetailBinding2.bind(optionView);
        id = ResourceIds.buyButton;
        Button buyButton = (Button) ViewBindings.findChildViewById(view, id);
        if (buyButton == null) throw missingId(view, id);
        id = ResourceIds.premiumCaption;
        TextView captionView = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionView == null) throw missingId(view, id);
        id = ResourceIds.purchaseItem;
        // The view with id purchaseItem must be a PremiumPurchaseItem, or the cast throws
        // ClassCastException.
        PremiumPurchaseItem purchaseItem = (PremiumPurchaseItem) ViewBindings.findChildViewById(view, id);
        if (purchaseItem == null) throw missingId(view, id);
        return new PremiumItemBinding((LinearLayout) view, contentLayout, titleView, subtitleView, priceView, optionBlock, buyButton, captionView, purchaseItem);
    }

    @Override public LinearLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
