package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * Binding class for the linear layout containing a single TextView.
 * This class provides type-safe access to the views in the layout.
 */
public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The TextView inside the LinearLayout.
   */
  @NonNull
  public final TextView text;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The root view, which is a {@link LinearLayout}.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the given root view and returns an instance of {@link LinearTextBinding}.
   *
   * @param rootView The root view of the layout, which must be a LinearLayout.
   * @return An instance of {@link LinearTextBinding} bound to the given view.
   * @throws NullPointerException If the text view is missing from the layout.
   */
  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is required. It is found under the titleText id, and on a miss id names it in
    // the error.
    missingId: {
      id = ResourceIds.titleText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs after the lookup. A root that holds the text but is not a LinearLayout
      // throws ClassCastException here.
      return new LinearTextBinding((LinearLayout) rootView, text);
    }
    // This is reached only when the text view is missing. The message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
