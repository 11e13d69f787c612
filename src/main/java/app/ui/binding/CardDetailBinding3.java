/*
 * Binds an already inflated card layout to typed view references. bind looks up seven required
 * children by resource id in a fixed order. It stops at the first one that is absent and throws
 * with that id's resource name. Otherwise it casts the root to CardView and hands every view to
 * the private constructor. No inflate method is offered, so the caller must inflate the layout
 * before calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * View binding for a {@link CardView} with a divider, an image and several text views.
 */
public final class CardDetailBinding3 implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  /**
   * Argument order is header, logo, name, number, which is not the field order. Four TextView
   * parameters sit side by side, so a swapped argument still compiles.
   */
  private CardDetailBinding3(@NonNull final CardView cardContent,
      @NonNull final View dividerView, @NonNull final TextView headerText,
      @NonNull final ImageView logoImage, @NonNull final TextView nameText,
      @NonNull final TextView numberText, @NonNull final TextView dateText,
      @NonNull final TextView amountText) {
    this.rootCard = cardContent;
    this.dividerView = dividerView;
    this.logoImage = logoImage;
    this.headerText = headerText;
    this.numberText = numberText;
    this.nameText = nameText;
    this.dateText = dateText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardDetailBinding3 bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view. For example, if headerText is absent, the message ends with that id's resource
    // name and the later five lookups never run.
    int id = ResourceIds.cardDivider;
    missingId: {
      // findChildViewById searches below rootView and yields null when nothing has this id, which
      // is what the null checks rely on.
      View dividerView = ViewBindings.findChildViewById(rootView, id);

      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);

      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);

      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);

      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);

      if (numberText == null) {
        break missingId;
      }

      id = ResourceIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);

      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);

      if (amountText == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root that is not a CardView
      // therefore fails with ClassCastException, not the missing-view error.
      return new CardDetailBinding3((CardView) rootView, dividerView, headerText,
          logoImage, nameText, numberText, dateText,
          amountText);
    }

    // Reached only through a break. getResourceName turns the stored id into its package:type/name
    // form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
