package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * A view binding for a MaterialCardView layout that displays an image within the card.
 *
 * This class implements the `ViewBinding` interface and binds the MaterialCardView
 * and its ImageView from an inflated layout hierarchy.
 */
public final class CardImageBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * The root view of the binding, which is a MaterialCardView.
   * This serves as the top-level container for the card and its associated image.
   */
  public final MaterialCardView card;

  /**
   * The ImageView displayed within the card.
   */
  public final ImageView image;

  /**
   * rootView and card receive the same cast view, so getRoot() and card always refer to one
   * object.
   */
  private CardImageBinding(MaterialCardView rootView, MaterialCardView card, ImageView image
      ) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
  }

  /**
   * Retrieves the root view of the current card image binding.
   *
   * @return The root {@link MaterialCardView} instance.
   */
  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Binds the specified view to a new CardImageBinding, giving access to its components
   * through typed fields.
   *
   * @param view The root view of the layout, which must be a MaterialCardView.
   * @return A {@link CardImageBinding} instance providing references to the layout components.
   * @throws NullPointerException If the image view is missing from the layout.
   */
  @NonNull
  public static CardImageBinding bind(@NonNull View view) {
    // This cast runs before the lookup, so a root that is not a MaterialCardView throws
    // ClassCastException even when the image is present.
    MaterialCardView card = (MaterialCardView) view;

    int id = ResourceIds.cardImage;
    ImageView image = ViewBindings.findChildViewById(view, id);
    // A binding is never built with a null image; a missing view ends binding here.
    if (image == null) {
      // getResourceName gives the name in package:type/entry form for the message. An id unknown
      // to the resources makes it throw Resources.NotFoundException instead.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardImageBinding((MaterialCardView) view, card, image);
  }
}
