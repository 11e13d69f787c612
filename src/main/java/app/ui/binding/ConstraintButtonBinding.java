package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.navigation3.ResourceIds;

/**
 * ViewBinding class providing direct retrieval of view references in a button row layout.
 *
 * This implementation binds UI components such as TextViews, ImageView, and a Button
 * to reduce the need for findViewById calls.
 */
public final class ConstraintButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root ConstraintLayout container.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * ImageView within the layout.
   */
  @NonNull
  public final ImageView image;

  /**
   * Button element in the layout.
   */
  @NonNull
  public final Button button;

  /**
   * TextView displaying the title.
   */
  @NonNull
  public final TextView titleText;

  /**
   * TextView displaying the footer or secondary info.
   */
  @NonNull
  public final TextView footerText;

  /**
   * titleText comes before container in this parameter list. rootView and container receive the
   * same object, and titleText and footerText are both TextView.
   */
  private ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull Button button,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.image = image;
    this.button = button;
    this.footerText = footerText;
  }

  /**
   * Returns the root ConstraintLayout for the view binding instance.
   *
   * @return The root ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the button row layout and returns a {@link ConstraintButtonBinding} bound to its root view
   * and all inflated views.
   *
   * @param inflater   The layout inflater used to inflate the view.
   * @param parent     The parent view group that the inflated view will be attached to.
   * @param attachToParent Whether to attach the inflated view to its parent view.
   *
   * @return A new instance of {@link ConstraintButtonBinding} bound to the inflated layout.
   */
  @NonNull
  public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind searches
    // the right view. A non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.buttonRow, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a provided root view to a new ConstraintButtonBinding object.
   *
   * This method locates and binds specific views within the root view hierarchy.
   *
   * @param rootView The root view of the layout to bind.
   * @return A new ConstraintButtonBinding object with all the views bound.
   * @throws NullPointerException If any required view is not found within the root view hierarchy.
   */
  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    // Lookup order is titleText, rowImage, rowButton, footerText. After the first miss, id names
    // that view in the error.
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast runs after the titleText lookup. A missing title is reported before a wrong root
      // type, and otherwise a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.rowImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.rowButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ConstraintButtonBinding((ConstraintLayout) rootView, titleText, container, image, button, footerText);
    }
    // This is reached only through a break. The message carries the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
