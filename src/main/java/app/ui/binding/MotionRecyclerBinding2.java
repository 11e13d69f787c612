/*
 * Inflates and binds a MotionLayout-rooted screen with header, footer and overlay views, an image,
 * a button and a RecyclerView. inflate builds the view tree and passes its root to bind. bind
 * resolves six children by id in a fixed order and throws NullPointerException naming the first
 * one absent. The resulting instance holds only references, and the root appears a second time as
 * motionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import navigation.LayoutIds;
import navigation.ViewIds;

public final class MotionRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Typed only as View, so any widget with this id is accepted; the same holds for headerView and
   * overlayView.
   */
  @NonNull
  public final View footerView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, exposed under a public field.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow the lookup order in bind, not the field order. The button comes after
   * motionLayout because the root cast happens between the image and button lookups.
   */
  private MotionRecyclerBinding2(@NonNull MotionLayout rootView, @NonNull View footerView,
      @NonNull View headerView, @NonNull ImageView imageView, @NonNull MotionLayout motionLayout,
      @NonNull Button button, @NonNull RecyclerView recyclerView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.button = button;
    this.footerView = footerView;
    this.headerView = headerView;
    this.imageView = imageView;
    this.motionLayout = motionLayout;
    this.overlayView = overlayView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionRecyclerBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of this block to the error below.
    int id;
    missingId: {
      id = ViewIds.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.motionImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast leaves id untouched. If the root is not a MotionLayout, a ClassCastException
      // escapes here before the button, recycler and overlay are looked up.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.actionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new MotionRecyclerBinding2((MotionLayout) rootView, footerView, headerView,
          imageView, motionLayout, button, recyclerView, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MotionRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's root rather than the parent. The parent,
    // if given, still provides layout parameters, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.motionRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
