/*
 * Binds a row layout holding three text views and an image. bind checks the children in a fixed
 * order and returns an instance with every field set. If any child is missing, it throws a
 * NullPointerException naming the first one. There is no inflate, so the caller passes an already
 * inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView avatarImage;

  private InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView phoneText, @NonNull TextView emailText, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it identifies the child that came back null.
    int id;
    missingId: {
      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // emailText is resolved from the shared ViewIds.primaryText id, not from an id named after
      // the field.
      id = ViewIds.primaryText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views. The root is cast to ConstraintLayout,
      // so another root type throws a ClassCastException.
      return new InfoRowBinding((ConstraintLayout) rootView, nameText, phoneText, emailText,
          avatarImage);
    }
    // Example: if the name text is absent, id holds ViewIds.nameText, and no later lookup runs, so
    // that is the only id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
