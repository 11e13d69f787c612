/*
 * Binds a ConstraintLayout root to its icon and title children so callers hold typed references.
 * bind checks the icon first, then the title, and throws at the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class IconTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  private IconTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding2 bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.leadingIcon;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent.
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IconTextBinding2((ConstraintLayout) rootView, leadingIcon, titleText);
    }
    // id still holds the last id tried, so the message names the first missing view; for example,
    // it names the title when only the icon exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
