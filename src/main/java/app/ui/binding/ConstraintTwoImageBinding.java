package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * Implements the ViewBinding interface for a ConstraintLayout
 * containing a divider, two images and a label.
 *
 * A ConstraintTwoImageBinding provides typed access to the layout's
 * UI components without requiring findViewById() calls.
 */
public final class ConstraintTwoImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout container
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Represents a divider view used within the layout to separate
   * different sections of the user interface.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * The label text shown in the layout.
   */
  @NonNull
  public final TextView label;

  /**
   * Parameter order differs from field order. firstImage and secondImage are both ImageView, so
   * swapping the arguments still compiles but binds the wrong views.
   */
  private ConstraintTwoImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.label = label;
  }

  /**
   * Retrieves the root view associated with this binding.
   *
   * @return The root view, represented as a {@link ConstraintLayout} instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the specified view to the {@link ConstraintTwoImageBinding} class, initializing
   * its components by associating the layout views with their corresponding IDs.
   * If any required views are missing, a {@link NullPointerException} will be thrown.
   *
   * @param rootView The root view provided for binding, which is expected to contain
   *                 child views matching the defined ID resources.
   * @return A new instance of {@link ConstraintTwoImageBinding} populated with
   *         the inflated view components.
   * @throws NullPointerException if any required child view is missing in the provided rootView.
   */
  @NonNull
  public static ConstraintTwoImageBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. After a break it names the first missing view in
    // lookup order: divider, centerImage, rightImage, label.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The view with the centerImage id becomes firstImage, and the rightImage one becomes
      // secondImage.
      id = ResourceIds.centerImage;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = ResourceIds.rightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ConstraintTwoImageBinding((ConstraintLayout) rootView, container, divider,
          centerImage, rightImage, label);
    }
    // This is reached only through a break. If id is not a known resource, getResourceName throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
