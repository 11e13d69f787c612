/*
 * Binds the motion_lottie resource, whose root is a MotionLayout, to fields for a button,
 * dividers, a Lottie animation view, images, text views and a RecyclerView, plus the root again as
 * motionLayout. inflate builds the tree, optionally attaches it, and passes the root to bind. bind
 * looks up twelve children in a fixed order with findChildViewById. The first absent one ends the
 * labeled block and produces an exception naming it; otherwise all of them go to the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

/**
 * View binding тип для layout {@link LayoutIds#motion_lottie}.
 */
public final class MotionLottieBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Filled from the child with id top_divider.
   */
  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView iconImage;

  /**
   * Points at the same object as getRoot, obtained by casting the root in bind.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView labelText;

  /**
   * Holds only the view; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView footerText;

  private MotionLottieBinding(@NonNull final MotionLayout rootView, @NonNull final Button button,
      @NonNull final View firstDivider, @NonNull final LottieAnimationView animationView,
      @NonNull final View secondDivider, @NonNull final ImageView iconImage,
      @NonNull final MotionLayout motionLayout, @NonNull final TextView headerText,
      @NonNull final TextView subtitleText, @NonNull final ImageView arrowImage,
      @NonNull final TextView labelText, @NonNull final RecyclerView listView,
      @NonNull final View bottomDivider, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.firstDivider = firstDivider;
    this.animationView = animationView;
    this.secondDivider = secondDivider;
    this.iconImage = iconImage;
    this.motionLayout = motionLayout;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.listView = listView;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionLottieBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The third argument false keeps inflate returning the inflated root while parent still
    // provides its layout params; with true the returned view would be parent.
    final View root = inflater.inflate(LayoutIds.motion_lottie, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionLottieBinding bind(@NonNull final View rootView) {
    // Updated before every lookup, so after a break it names the view that was not found.
    int id;
    missingId:
    {
      id = ViewIds.button;
      final Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.first_divider;
      final View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.animation_view;
      final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      final View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is not among its own children for findChildViewById, so it is cast instead. A
      // root of another type throws ClassCastException here, after the first five lookups have
      // passed.
      final MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.header_text;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Filled into subtitleText from the id subheader_text.
      id = ViewIds.subheader_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.arrow_image;
      final ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.label_text;
      final TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.bottom_divider;
      final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // motionLayout is passed twice: as the root returned by getRoot and as the public
      // motionLayout field.
      return new MotionLottieBinding(motionLayout, button, firstDivider, animationView,
          secondDivider, iconImage, motionLayout, headerText, subtitleText, arrowImage, labelText,
          listView, bottomDivider, footerText);
    }
    // Runs only after a break. For example, when only list_view is absent, id holds
    // ViewIds.list_view and the message ends with a resource name of the form
    // package:id/list_view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
