/*
 * Holds typed references to a layout whose root is a MotionLayout. The layout carries a switch,
 * texts, icons, dividers, a frame container and an overlay. inflate builds it from
 * LayoutIds.motionSwitch and passes the root to bind. bind resolves ten children in a fixed order,
 * reuses the root as motionLayout, and builds the binding only when every lookup succeeded;
 * otherwise it throws a NullPointerException naming the first missing id. The constructor takes
 * its arguments in lookup order rather than field order, so changes to the fields must update both
 * the parameter list and the call in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class MotionSwitchBinding implements ViewBinding {
  /**
   * The same object as the public motionLayout field; bind passes the cast root for both.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order. topDivider,
   * bottomDivider and backIcon come before motionLayout, so arguments must be matched by position
   * with care.
   */
  private MotionSwitchBinding(@NonNull MotionLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView backIcon, @NonNull MotionLayout motionLayout,
      @NonNull ImageView menuIcon, @NonNull FrameLayout panelContainer, @NonNull View overlay,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SwitchCompat toggleSwitch, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.backIcon = backIcon;
    this.motionLayout = motionLayout;
    this.menuIcon = menuIcon;
    this.panelContainer = panelContainer;
    this.overlay = overlay;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toggleSwitch = toggleSwitch;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding the view is a separate step, so bind
    // always gets the unattached root first.
    View root = inflater.inflate(LayoutIds.motionSwitch, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionSwitchBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break leaves it holding the id whose view was not
    // found.
    int id;
    missingId: {
      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // The root layout is exposed as the motion layout as well
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // panelContainer is resolved from ViewIds.frameContainer, the same id PinEntryBinding reads
      // into keypadContainer.
      id = ViewIds.frameContainer;
      FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.switchTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is read from the shared ViewIds.primaryText id.
      id = ViewIds.primaryText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // All ten lookups succeeded at this point. The root is cast to MotionLayout here and earlier
      // for motionLayout, so a root of another type throws a ClassCastException before this line.
      return new MotionSwitchBinding((MotionLayout) rootView, topDivider, bottomDivider, backIcon,
          motionLayout, menuIcon, panelContainer, overlay, titleText, subtitleText, toggleSwitch,
          statusText);
    }
    // Example: if the toggle switch is absent, id still equals ViewIds.toggleSwitch, and that
    // resource name is the one placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
