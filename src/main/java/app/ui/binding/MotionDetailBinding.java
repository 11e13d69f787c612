/*
 * Binds the motion_detail resource, whose root is a MotionLayout, to ten public fields: dividers,
 * a close button, several text views and the root itself a second time as motionLayout. inflate
 * creates the tree, optionally attaches it to parent, and hands the root to bind. bind checks nine
 * children by id in order, stopping at the first absent one and throwing an exception that names
 * it, and otherwise builds the binding. getRoot and motionLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

/**
 * View binding тип для layout {@link LayoutIds#motion_detail}.
 */
public final class MotionDetailBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Filled from the child with id heading_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View separatorView;

  /**
   * Same instance as the root returned by getRoot; it is a cast of the root, not a child lookup.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView footerText;

  private MotionDetailBinding(@NonNull final MotionLayout rootView, @NonNull final View topDivider,
      @NonNull final ImageButton closeButton, @NonNull final TextView titleText,
      @NonNull final TextView valueText, @NonNull final TextView detailText,
      @NonNull final TextView statusText, @NonNull final View separatorView,
      @NonNull final MotionLayout motionLayout, @NonNull final View bottomDivider,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.separatorView = separatorView;
    this.motionLayout = motionLayout;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below so that bind receives the
    // inflated root rather than parent. When attachToParent is true, parent must be non-null.
    final View root = inflater.inflate(LayoutIds.motion_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionDetailBinding bind(@NonNull final View rootView) {
    // Tracks the id being looked up so the code after the labeled block can report which one was
    // absent.
    int id;
    missingId:
    {
      id = ViewIds.top_divider;
      final View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.close_button;
      final ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.heading_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.value_text;
      final TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      final TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      final TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.separator_view;
      final View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root is taken by a
      // cast. This cast sits between lookups, so a root that is not a MotionLayout throws
      // ClassCastException only after the first seven children are found.
      final MotionLayout motionLayout = (MotionLayout) rootView;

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

      return new MotionDetailBinding(motionLayout, topDivider, closeButton, titleText, valueText,
          detailText, statusText, separatorView, motionLayout, bottomDivider, footerText);
    }
    // For instance, with every child present except bottom_divider, id still holds
    // ViewIds.bottom_divider here and the message ends with its resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
