/*
 * Binds a ConstraintLayout row with an icon, two text views, a second image and a switch. bind
 * finds the icon, casts the root, then looks up the remaining four children in order. It throws
 * with the first missing id's resource name. No inflate method exists here, so the caller must
 * inflate the row before calling bind.
 */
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
 * View binding for a row with an icon, two text views, a second image and a switch.
 */
public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SwitchCompat switchControl;

  /**
   * Same object as rootLayout, because bind passes the cast root in both slots.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private SwitchRowBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ImageView iconImage, @NonNull final ConstraintLayout contentLayout,
      @NonNull final TextView titleText, @NonNull final ImageView arrowImage,
      @NonNull final TextView subtitleText, @NonNull final SwitchCompat switchControl) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
    this.switchControl = switchControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // The icon is bound from the switchIcon id. id is reassigned before each later lookup so that
    // a break keeps the failing id.
    int id = ResourceIds.switchIcon;
    missingId: {
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A missing switchIcon is reported before a wrong
      // root type, and any later missing view only after it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.labelText;
      // titleText uses the labelText id, arrowImage the iconImage id and subtitleText the
      // footerText id. Other bindings map these same ids to differently named fields.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.switchControl;
      // SwitchCompat is inferred as the type, so a view of another class under switchControl fails
      // with ClassCastException.
      SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the contentLayout slot.
      return new SwitchRowBinding(contentLayout, iconImage,
          contentLayout, titleText, arrowImage, subtitleText, switchControl);
    }

    // Reached only through a break. getResourceName formats the stored id for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
