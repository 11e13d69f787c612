/*
 * Wraps a card root and its three required text children. bind casts the root to MaterialCardView
 * first. It then looks up the title, subtitle and value ids in order and throws, naming the first
 * one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.navigation3.ResourceIds;

/**
 * View binding for a card that holds three text views.
 */
public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  /**
   * Same object as the private root, because bind passes the one cast root for both.
   */
  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private CardTextBinding(@NonNull final MaterialCardView rootCard,
      @NonNull final MaterialCardView cardContent, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView valueText) {
    this.rootCard = rootCard;
    this.cardContent = cardContent;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // even when all three children exist.
    MaterialCardView cardContent = (MaterialCardView) rootView;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    int id = ResourceIds.cardTitleText;
    missingId: {
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new CardTextBinding(cardContent,
          cardContent, titleText, subtitleText, valueText);
    }

    // Reached only through a break. getResourceName turns the last tried id into a
    // package:type/name string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
