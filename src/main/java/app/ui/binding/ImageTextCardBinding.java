/*
 * Binds a ConstraintLayout root to its card image and card text so callers get typed views. bind
 * is the only factory: it checks the image and then the text, and throws naming the first one that
 * is absent.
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

public final class ImageTextCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  /**
   * Refers to the root itself, cast in bind, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView cardText;

  private ImageTextCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.constraintLayout = constraintLayout;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextCardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Because the cast happens here, a wrong root type fails only when the image exists; with
      // the image missing, the missing-view error comes first.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      return new ImageTextCardBinding((ConstraintLayout) rootView, cardImage, constraintLayout, cardText);
    }
    // id was set just before the failing lookup, so a missing text view is reported as cardText,
    // not cardImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
