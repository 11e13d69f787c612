/*
 * Binds an already inflated layout with a ConstraintLayout root and exposes its button, image and
 * text children as fields. The static bind method looks up each child by id and stops at the first
 * one it cannot find, reporting that id by its resource name. When all three are found, it wraps
 * them and the root in a new instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import navigation.ViewIds;

public final class ButtonImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ButtonImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to the error below.
    int id;
    // The id variable is reassigned before each lookup, so after a failed lookup it still holds
    // the id that failed. Lookups run in the order button, image, text, and only the first absent
    // view is named.
    missingId: {
      id = ViewIds.dialogButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.dialogImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException, not the missing-view error.
      return new ButtonImageTextBinding((ConstraintLayout) rootView, button, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
