package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.navigation3.ResourceIds;

/**
 * ViewBinding class for a FrameLayout layout with a progress bar.
 *
 * Provides access to the UI components within the layout such as the progress bar,
 * images, and text views.
 */
public final class FrameProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Represents a progress bar within the layout used to visually indicate ongoing processes.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Represents the first ImageView within the layout.
   */
  @NonNull
  public final ImageView image;

  /**
   * Represents the second ImageView within the layout.
   */
  @NonNull
  public final ImageView secondImage;

  /**
   * Represents a button within the layout.
   */
  @NonNull
  public final Button button;

  /**
   * Represents the title TextView within the layout.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Represents the footer TextView within the layout.
   */
  @NonNull
  public final TextView footerText;

  /**
   * Argument order is button, image, titleText, secondImage, progressBar, footerText. Two
   * ImageViews and two TextViews share types, so a misplaced argument compiles but binds the wrong
   * view.
   */
  private FrameProgressBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull TextView titleText, @NonNull ImageView secondImage,
      @NonNull ProgressBar progressBar, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.titleText = titleText;
    this.secondImage = secondImage;
    this.progressBar = progressBar;
    this.footerText = footerText;
  }

  /**
   * Returns the root view of the binding.
   *
   * @return The root {@link FrameLayout} view associated with this binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns a {@link FrameProgressBinding} instance.
   *
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @return A new {@link FrameProgressBinding} instance representing the inflated layout.
   */
  @NonNull
  public static FrameProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is not attached and gets no LayoutParams from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and returns a bound {@link FrameProgressBinding} instance.
   *
   * @param inflater  the LayoutInflater used to inflate the view
   * @param parent    the parent ViewGroup to attach the inflated view to (can be null)
   * @param attachToParent whether to attach the inflated view to the parent view
   * @return a FrameProgressBinding instance with the layout elements bound
   */
  @NonNull
  public static FrameProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind searches
    // the right view. A non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.frameProgress, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to the corresponding layout elements of
   * {@link FrameProgressBinding}.
   *
   * @param rootView The root view of the inflated layout.
   * @return A {@link FrameProgressBinding} instance with references to all the layout views.
   * @throws NullPointerException if any required view is missing from the layout hierarchy.
   */
  @NonNull
  public static FrameProgressBinding bind(@NonNull View rootView) {
    // Lookup order is button, frameImage, titleText, centerImage, progressBar, footerText. After
    // the first miss, id names that view.
    int id;
    missingId: {
      id = ResourceIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The local rightImage holds the frameImage view and becomes the image field. The
      // centerImage view below becomes secondImage.
      id = ResourceIds.frameImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.centerImage;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast runs only after all six views are found. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FrameProgressBinding((FrameLayout) rootView, button, rightImage, titleText,
          centerImage, progressBar, footerText);
    }
    // This is reached only through a break. An unknown id makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
