/*
 * Connects the PIN code layout to typed fields. inflate creates it from the pinCode layout without
 * attaching it and then calls bind. bind looks up eighteen required children one after another and
 * throws a NullPointerException naming the first absent id. Only when every lookup succeeds is the
 * root cast to ConstraintLayout and passed, with all children, to the constructor. The resulting
 * object holds only final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivarix.uikit.view.PinEditText;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * View binding for a PIN entry layout.
 */
public final class PinCodeBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound to the headerImage id.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Bound to the pinTitleText id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView startGuide;

  /**
   * A ConstraintLayout Guideline positions constraints but is never drawn.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final PinEditText pinInput;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View overlay;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final ImageView leadingImage;

  /**
   * A ConstraintLayout Group references other views by id, and changing its visibility applies to
   * all of them.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView messageText;

  /**
   * Parameters follow bind's lookup order, not field order. There are seven TextView, three
   * ImageView and two Space parameters, so a swapped argument compiles without
   * error.
   */
  private PinCodeBinding2(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ImageView iconImage, @NonNull final ImageView trailingImage,
      @NonNull final TextView titleText, @NonNull final TextView labelText,
      @NonNull final Space spacer, @NonNull final TextView startGuide,
      @NonNull final Guideline endGuide, @NonNull final FrameLayout frame,
      @NonNull final View overlay, @NonNull final Group group,
      @NonNull final ImageView leadingImage, @NonNull final TextView detailText,
      @NonNull final PinEditText pinInput, @NonNull final Button submitButton,
      @NonNull final Space bottomSpacer, @NonNull final TextView messageText,
      @NonNull final TextView hintText, @NonNull final TextView footerText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.trailingImage = trailingImage;
    this.titleText = titleText;
    this.labelText = labelText;
    this.spacer = spacer;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.frame = frame;
    this.overlay = overlay;
    this.group = group;
    this.leadingImage = leadingImage;
    this.detailText = detailText;
    this.pinInput = pinInput;
    this.submitButton = submitButton;
    this.bottomSpacer = bottomSpacer;
    this.messageText = messageText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PinCodeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(ResourceIdsGroupR.pinCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding2 bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id that failed. For
    // example, with no pinInput in the tree, the twelve earlier lookups pass and the message names
    // the pinInput resource.
    int id = ResourceIds.headerImage;
    missingId: {
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.trailingImage;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = ResourceIds.pinTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.startGuide;
      TextView startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // A guideline is a view with an id, so a missing one throws like any other child.
      id = ResourceIds.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.leadingImage;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.pinInput;
      // findChildViewById infers its return type from the assignment. A view of another class
      // under this id therefore fails with ClassCastException, not with the missing-view message.
      PinEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = ResourceIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all eighteen lookups, so a root of the
      // wrong type is detected last.
      return new PinCodeBinding2((ConstraintLayout) rootView, iconImage,
          trailingImage, titleText, labelText, spacer, startGuide,
          endGuide, frame, overlay, group, leadingImage,
          detailText, pinInput, submitButton, bottomSpacer,
          messageText, hintText, footerText);
    }

    // Reached only through a break. getResources().getResourceName resolves the stored id to its
    // package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
