package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

/**
 * A binding class for a MaterialCardView layout holding three TextViews.
 *
 * This class implements the ViewBinding interface and provides a type-safe way to access
 * the layout's views.
 */
public final class CardTextsBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Represents the root MaterialCardView of the layout.
   */
  public final MaterialCardView card;

  /**
   * The TextView used to display the first line of text in the bound layout.
   */
  public final TextView firstText;

  /**
   * Represents the TextView associated with the second text element within the layout.
   */
  public final TextView secondText;

  /**
   * Represents the third TextView element within the layout.
   */
  public final TextView thirdText;

  /**
   * rootView and card receive the same object, so getRoot() and card are one view.
   */
  private CardTextsBinding(MaterialCardView rootView, MaterialCardView card, TextView firstText,
      TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.card = card;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Retrieves the root MaterialCardView associated with the binding.
   *
   * @return The root {@link MaterialCardView} instance.
   */
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Binds the specified View to its corresponding layout structure.
   *
   * This method creates a CardTextsBinding instance, extracting references to the input view
   * as well as to its child views with specific IDs.
   *
   * If any required views are missing, this method throws a NullPointerException.
   *
   * @param view The root view of the layout to bind.
   * @return A CardTextsBinding instance containing references to the provided view and its children.
   * @throws NullPointerException If any required child view is missing, with details about the missing resource ID.
   */
  public static CardTextsBinding bind(View view) {
    // The cast runs before any lookup. A root that is not a MaterialCardView throws
    // ClassCastException even if all texts exist.
    MaterialCardView card = (MaterialCardView) view;

    // Ids are tried in order: primaryText, cardSecondText, cardThirdText. id is updated before
    // each lookup, so falling through names the first one missing.
    int id = ResourceIds.primaryText;
    TextView firstText = ViewBindings.findChildViewById(view, id);
    if (firstText != null) {
      id = ResourceIds.cardSecondText;
      TextView textSecond = ViewBindings.findChildViewById(view, id);
      if (textSecond != null) {
        id = ResourceIds.cardThirdText;
        TextView textThird = ViewBindings.findChildViewById(view, id);
        if (textThird != null) {
          // This is the only return. Every other path reaches the throw, so this method never
          // returns null.
          return new CardTextsBinding((MaterialCardView) view, card, firstText, textSecond, textThird);
        }
      }
    }

    // The message carries the resource name of id. An unknown id makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
