/*
 * Binds a FrameLayout root holding a recycler list and a nested motion layout with header views.
 * inflate builds the view tree, attaches it if asked, and passes the root to bind. bind resolves
 * six children in order, then casts the root in the constructor call. A missing child ends the
 * lookups and raises NullPointerException with that id's resource name.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

public final class FrameMotionRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A child found by the motionLayout id, not the root; the root stays a FrameLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewContent;

  /**
   * Views arrive in lookup order: list, background, image, motion layout, spacer, text. The two
   * plain View parameters can be swapped without a compile error.
   */
  private FrameMotionRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull View viewContent, @NonNull ImageView imageView,
      @NonNull MotionLayout motionLayout, @NonNull View spacerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.motionLayout = motionLayout;
    this.recyclerList = recyclerList;
    this.spacerView = spacerView;
    this.textView = textView;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it directly.
   */
  @NonNull
  public static FrameMotionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false applies the parent's layout params while leaving the
    // addView to the step below.
    View root = inflater.inflate(ResourceIdsGroupR.layoutFrameLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout fails with ClassCastException only after all six lookups
   * succeed.
   */
  @NonNull
  public static FrameMotionRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // id always holds the id of the latest lookup, so a break reports exactly the view that
    // returned null.
    missingId: {
      id = ResourceIds.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ResourceIds.backgroundView;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = ResourceIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ResourceIds.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FrameMotionRecyclerBinding((FrameLayout) rootView, recyclerList, viewContent, imageView, motionLayout, spacerView, textView);
    }
    // Throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
