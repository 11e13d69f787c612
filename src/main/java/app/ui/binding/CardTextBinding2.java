/*
 * Binds the title and subtitle text views inside a MaterialCardView root, checked in that order;
 * bind is the only way to build an instance, and it throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private CardTextBinding2(@NonNull MaterialCardView rootView, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.root = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.card_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing text view is reported
      // before a wrong root type would throw ClassCastException.
      return new CardTextBinding2((MaterialCardView) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
