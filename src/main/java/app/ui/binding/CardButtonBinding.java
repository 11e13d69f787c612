package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * Binding class for a {@link CardView} layout that contains a button, a title, an icon, and a subtitle.
 *
 * <p>This binding provides type-safe access to the layout's views, eliminating the need for
 * {@code findViewById} calls.
 */
public final class CardButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  /**
   * Argument order is button, titleText, icon, subtitleText. titleText and subtitleText are both
   * TextView, so swapping them compiles but binds the wrong views.
   */
  private CardButtonBinding(@NonNull CardView rootView, @NonNull Button button,
      @NonNull TextView titleText, @NonNull ImageView icon, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the root {@link CardView} of the layout associated with this instance.
   *
   * @return The top-level view that represents the root of the layout hierarchy.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Binds a view to the CardButtonBinding instance, initializing all necessary views in the layout.
   * This method enables type-safe references to child views, avoiding manual findViewById calls.
   *
   * @param rootView The root view of the layout, which contains all the required child views.
   * @return A CardButtonBinding instance that includes references to the child views found in the root layout.
   * @throws NullPointerException If any required child view is not found in the provided layout.
   */
  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    // Lookup order is cardButton, cardTitle, cardIcon, cardSubtitle. The first miss breaks out,
    // and id then names that view.
    int id;
    missingId: {
      id = ResourceIds.cardButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a CardView throws
      // ClassCastException here.
      return new CardButtonBinding((CardView) rootView, button, titleText, icon, subtitleText);
    }
    // The message carries the resource name of the first missing id. An unknown id makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
