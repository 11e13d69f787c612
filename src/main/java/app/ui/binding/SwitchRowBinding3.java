/*
 * Binds a ConstraintLayout row holding a leading icon, caption and label texts, a trailing icon,
 * and a SwitchCompat with its container. bind is the only factory: it looks up the six children in
 * order, reuses the root as constraintLayout, and throws naming the first absent id. The class has
 * no inflate method, so callers pass a root they already hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class SwitchRowBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * The root itself, cast in bind; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Comes from AppCompat; a view of another class under this id fails with ClassCastException at
   * assignment.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * The switch and its container are separate lookups from the root; both must exist, but the
   * switch need not sit inside the container for bind to succeed.
   */
  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final TextView labelText;

  private SwitchRowBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView captionText, @NonNull ImageView trailingIcon,
      @NonNull SwitchCompat toggleSwitch, @NonNull LinearLayout switchContainer, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.constraintLayout = constraintLayout;
    this.captionText = captionText;
    this.trailingIcon = trailingIcon;
    this.toggleSwitch = toggleSwitch;
    this.switchContainer = switchContainer;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding3 bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Runs only after the icon is found; a root of another type then throws ClassCastException
      // before the later lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      // The generic lookup is checked at this assignment, so a view of a different class throws
      // rather than returning null.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.switchContainer;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new SwitchRowBinding3((ConstraintLayout) rootView, iconImage, constraintLayout, captionText, trailingIcon, toggleSwitch, switchContainer, labelText);
    }
    // For example, with everything but labelText present, id is ViewIds.labelText and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
