/*
 * Binds nine children of a ConstraintLayout-rooted layout showing price texts, icons and dividers.
 * There is no inflate method, so callers inflate the layout themselves and pass the root to bind.
 * bind checks each id in a fixed order and throws on the first missing one. Otherwise it casts the
 * root and builds the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class PriceIconsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView priceText;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final View dividerOne;

  public final View dividerTwo;

  public final TextView footerText;

  /**
   * Private so only bind, after all nine checks pass, can create an instance; three ImageView and
   * four TextView parameters sit side by side, so their order must match the call in bind.
   */
  private PriceIconsBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
      TextView priceText, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      View dividerOne, View dividerTwo, TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PriceIconsBinding bind(View rootView) {
    int id;
    // Breaking out leaves id on the failed lookup; e.g. if iconTwo is missing, iconThree and later
    // ids are never checked and iconTwo's name is reported.
    missingId: {
      id = ViewIds.priceTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.priceSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ViewIds.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // footerText comes from ViewIds.textView, the same constant the other bindings in this
      // package use for one of their texts, so this layout must define that id too.
      id = ViewIds.textView;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new PriceIconsBinding((ConstraintLayout) rootView, titleText, subtitleText, priceText,
          iconOne, iconTwo, iconThree, dividerOne, dividerTwo, footerText);
    }
    // getResourceName converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
