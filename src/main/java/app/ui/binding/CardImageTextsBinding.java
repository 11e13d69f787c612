package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * This class provides view binding for the MaterialCardView
 * layout containing an ImageView and three TextViews.
 *
 * It simplifies the retrieval of views from a layout, ensuring type-safety
 * and reducing the need for manual findViewById calls.
 */
public final class CardImageTextsBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * The root MaterialCardView that serves as the primary container for
   * the card image and its associated text content.
   */
  public final MaterialCardView card;

  /**
   * Represents the ImageView component within the card, used
   * to display visual content.
   */
  public final ImageView image;

  /**
   * Represents the first text view within the card's layout.
   */
  public final TextView firstText;

  /**
   * Represents the second text view within the card's layout.
   */
  public final TextView secondText;

  /**
   * Represents the third text view within the card's layout.
   */
  public final TextView thirdText;

  /**
   * rootView and card receive the same object, so getRoot() and card are one view.
   */
  private CardImageTextsBinding(MaterialCardView rootView, MaterialCardView card, ImageView image,
      TextView firstText, TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Retrieves the root view associated with this binding.
   * The root view represents the top-level UI component in the view hierarchy,
   * specifically a {@link MaterialCardView}.
   *
   * @return The root {@link MaterialCardView} instance.
   */
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Lookup order is centerImage, primaryText, secondaryText, tertiaryText. A root that is not a
   * MaterialCardView throws ClassCastException before any lookup. This method never returns null:
   * it either returns a binding or throws.
   */
  public static CardImageTextsBinding bind(View view) {
    MaterialCardView card = (MaterialCardView) view;

    // id is reassigned before each nested lookup. When the ifs fall through, it names the first
    // view not found.
    int id = ResourceIds.centerImage;
    ImageView image = ViewBindings.findChildViewById(view, id);
    if (image != null) {
      id = ResourceIds.primaryText;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText != null) {
          id = ResourceIds.secondaryText;
          TextView textSecond = ViewBindings.findChildViewById(view, id);
          if (textSecond != null) {
              id = ResourceIds.tertiaryText;
              TextView thirdTextView = ViewBindings.findChildViewById(view, id);
              if (thirdTextView != null) {
                  return new CardImageTextsBinding((MaterialCardView) view, card, image, firstText,
                          textSecond, thirdTextView);

              }
          }
      }
    }

    // This is reached only when a lookup returned null. The message carries the resource name of
    // id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
