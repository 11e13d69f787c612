/*
 * Binds a MotionLayout-rooted layout that holds a fragment container and five other named children
 * to typed fields. inflate builds it from ResourceIdsGroupR.motionFragmentLayout, optionally
 * attaches it and calls bind. bind looks up each child by id in order and throws a
 * NullPointerException naming the first one missing. The root appears twice: as rootView behind
 * getRoot and as the public motionContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

public final class MotionFragmentBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Bound from ResourceIds.headerIcon, the same id DetailsBinding uses for statusIcon.
   */
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final View footerSpacer;

  @NonNull
  public final TextView titleText;

  /**
   * topDivider, bottomDivider and footerSpacer are all plain View parameters, so swapping them in
   * bind compiles without any error.
   */
  private MotionFragmentBinding(@NonNull MotionLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView logoImage,
      @NonNull MotionLayout motionContainer, @NonNull FragmentContainerView fragmentContainer,
      @NonNull View footerSpacer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.logoImage = logoImage;
    this.motionContainer = motionContainer;
    this.fragmentContainer = fragmentContainer;
    this.footerSpacer = footerSpacer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters; attachToRoot stays false, so adding
    // the view is left to the next step.
    View root = inflater.inflate(ResourceIdsGroupR.motionFragmentLayout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the id of the first missing view for the
    // message below.
    missingId: {
      id = ResourceIds.dividerTop;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.headerIcon;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The cast runs after three lookups, so a root that is not a MotionLayout throws
      // ClassCastException only when both dividers and the logo exist.
      MotionLayout motionContainer = (MotionLayout) rootView;

      id = ResourceIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.footerSpacer;
      View footerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (footerSpacer == null) {
        break missingId;
      }

      // Uses ResourceIds.titleText, the constant StoriesHeaderBinding and TwoTextBinding also look
      // up.
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MotionFragmentBinding((MotionLayout) rootView, topDivider, bottomDivider,
          logoImage, motionContainer, fragmentContainer, footerSpacer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
