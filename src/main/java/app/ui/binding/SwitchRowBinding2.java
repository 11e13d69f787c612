package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

/**
 * This class provides bindings to a switch row layout, allowing
 * easy access to the child views within the layout.
 */
public final class SwitchRowBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Represents the ImageView displayed in the row.
   */
  @NonNull
  public final ImageView image;

  /**
   * Represents the ConstraintLayout that serves as the container for the switch row.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * First TextView child of the switch row.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Second TextView child of the switch row.
   */
  @NonNull
  public final TextView secondText;

  /**
   * Toggle switch for the switch row.
   */
  @NonNull
  public final SwitchCompat toggle;

  /**
   * rootView and container receive the same object. firstText and secondText are both TextView, so
   * swapping those arguments compiles but binds the wrong views.
   */
  private SwitchRowBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout container, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.toggle = toggle;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The root view, which is a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the provided root view to the SwitchRowBinding2.
   *
   * @param rootView The root view of the inflated layout.
   * @return A SwitchRowBinding2 instance bound to the root view.
   * @throws NullPointerException If any required child view is missing.
   */
  @NonNull
  public static SwitchRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // switchIcon is looked up before the root's type is checked. A missing icon is reported even
      // when the root is not a ConstraintLayout.
      id = ResourceIds.switchIcon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // With the icon found, a root of another type throws ClassCastException here, before the
      // remaining views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.switchTitle;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.switchSubtitle;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // This is the last lookup. id names switchToggle if only the toggle is missing.
      id = ResourceIds.switchToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new SwitchRowBinding2((ConstraintLayout) rootView, image, container, firstText, secondText, toggle);
    }
    // This is reached only through a break. The message carries the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
