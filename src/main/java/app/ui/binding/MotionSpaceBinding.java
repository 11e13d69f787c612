/*
 * Inflates and binds a layout whose root is a MotionLayout, with texts, a button, an image pair, a
 * Space and plain views. inflate builds the view tree, optionally attaches it, and calls bind.
 * bind resolves nine children and casts the root into the motionLayout field midway. A missing
 * child ends the lookups with NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

public final class MotionSpaceBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as rootView, since bind casts the root instead of finding a child.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  @NonNull
  public final View viewThird;

  /**
   * Parameters follow lookup order, which differs from field order. Three View, two ImageView and
   * two TextView parameters can be swapped without a compile error.
   */
  private MotionSpaceBinding(@NonNull MotionLayout rootView, @NonNull TextView textFirst,
      @NonNull Button button, @NonNull View viewFirst, @NonNull View viewSecond,
      @NonNull Space space, @NonNull ImageView imageView, @NonNull MotionLayout motionLayout,
      @NonNull View viewThird, @NonNull ImageView imageSecond, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.button = button;
    this.imageSecond = imageSecond;
    this.imageView = imageView;
    this.motionLayout = motionLayout;
    this.space = space;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.viewThird = viewThird;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent. The view is added before bind runs, so it stays
   * attached if bind throws.
   */
  @NonNull
  public static MotionSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps layout params from the parent while
    // controlling the attach explicitly.
    View root = inflater.inflate(ResourceIdsGroupR.layoutMotionSpace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose root is a MotionLayout and whose nine ids resolve to views of the
   * expected types.
   */
  @NonNull
  public static MotionSpaceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // id is updated before each lookup. If motionSpace is missing, four lookups succeed and the
    // message names motionSpace.
    missingId: {
      id = ResourceIds.labelText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.motionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.leadingView;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = ResourceIds.backgroundView;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      id = ResourceIds.motionSpace;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs after six lookups. A root of another type throws ClassCastException there,
      // and spacerView is never checked.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ResourceIds.spacerView;
      View viewThird = ViewBindings.findChildViewById(rootView, id);
      if (viewThird == null) {
        break missingId;
      }

      id = ResourceIds.motionImage;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new MotionSpaceBinding((MotionLayout) rootView, textFirst, button, viewFirst,
          viewSecond, space, imageView, motionLayout, viewThird, imageSecond, textSecond);
    }
    // Only one missing id is reported per call. The name comes from the resources, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
