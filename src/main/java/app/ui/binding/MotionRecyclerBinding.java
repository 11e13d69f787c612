/*
 * Binds a MotionLayout-rooted layout holding a RecyclerView, a header image and three plain views.
 * inflate creates the layout and passes the root to bind. bind checks five child ids in order and
 * throws with the first missing one. Otherwise it builds the instance, storing the root in
 * motionContent as well.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class MotionRecyclerBinding implements ViewBinding {
  private final MotionLayout rootView;

  public final View topView;

  public final View bottomView;

  public final ImageView imageView;

  /**
   * motionContent is the root itself, not a child, so this field and getRoot return one object.
   */
  public final MotionLayout motionContent;

  public final RecyclerView recyclerView;

  public final View footerView;

  private MotionRecyclerBinding(MotionLayout rootView, View topView, View bottomView,
      ImageView imageView, MotionLayout motionContent, RecyclerView recyclerView, View footerView) {
    this.rootView = rootView;
    this.topView = topView;
    this.bottomView = bottomView;
    this.imageView = imageView;
    this.motionContent = motionContent;
    this.recyclerView = recyclerView;
    this.footerView = footerView;
  }

  @Override
  public MotionLayout getRoot() {
    return rootView;
  }

  public static MotionRecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding manually means bind always gets the inflated root, the type
    // its casts expect.
    View root = inflater.inflate(LayoutIds.motionRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MotionRecyclerBinding bind(View rootView) {
    int id;
    // Each check stores its id first, so the throw below can name whichever lookup broke out.
    missingId: {
      id = ViewIds.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // bottomView is read from ViewIds.divider and imageView below from ViewIds.headerImage; the
      // ids, not the field names, decide which views are bound.
      id = ViewIds.divider;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast runs before the recyclerView and footerView lookups, so a non-MotionLayout root
      // throws ClassCastException before those ids are checked.
      MotionLayout motionContent = (MotionLayout) rootView;

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new MotionRecyclerBinding((MotionLayout) rootView, topView, bottomView, imageView,
          motionContent, recyclerView, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
