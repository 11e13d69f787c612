package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.navigation3.ResourceIds;

/**
 * A binding class for a layout containing a fragment container.
 * Provides direct access to the root view and other commonly used views.
 */
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Represents a divider view used to visually separate sections
   * within the UI layout.
   */
  @NonNull
  public final View divider;

  /**
   * Represents an image view within the container for displaying
   * visual content.
   */
  @NonNull
  public final ImageView image;

  /**
   * A container view for managing fragments.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * All arguments are non-null here because bind checks every lookup before calling this.
   */
  private FragmentContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView image, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Retrieves the root view associated with this binding.
   *
   * @return the root view as a ConstraintLayout instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout for the binding class, allowing it to be attached to a parent view if required.
   *
   * @param inflater The LayoutInflater used to inflate the layout resource.
   * @param parent The parent ViewGroup into which the inflated layout may be attached.
   * @param attachToParent Determines whether the inflated layout should be attached to the parent.
   * @return A new instance of the binding class bound to the inflated layout.
   */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while inflate returns the inflated root
    // itself. With true, inflate would return parent, and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.fragmentContainer, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view with the fragment container layout
   * to a {@link FragmentContainerBinding} instance.
   *
   * @param rootView The root view of the layout to bind.
   * @return A new binding instance with access to the UI elements.
   * @throws NullPointerException If any required view ID is missing in the provided layout.
   */
  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Lookup order is containerDivider, containerImage, fragmentContainer. viewId is updated
    // before each lookup, so the error names the first one missing.
    int viewId = ResourceIds.containerDivider;
    View divider = ViewBindings.findChildViewById(rootView, viewId);
    if (divider != null) {
      viewId = ResourceIds.containerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, viewId);
      if (image != null) {
        viewId = ResourceIds.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, viewId);
        if (fragmentContainer != null) {
          // The cast runs only after all three views are found. A root that is not a
          // ConstraintLayout therefore throws ClassCastException here.
          return new FragmentContainerBinding((ConstraintLayout) rootView, divider, image, fragmentContainer);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
