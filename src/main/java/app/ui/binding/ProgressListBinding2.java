/*
 * Binds a MotionLayout root from the empty_list layout with a header, a footer view, an image, a
 * progress bar, a RecyclerView and an empty view. inflate creates the tree and may add it to a
 * parent before calling bind. bind looks up six children by ID and stores the root twice, as root
 * and as motionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class ProgressListBinding2 implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final View header;

  @NonNull
  public final View footer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View empty;

  private ProgressListBinding2(@NonNull MotionLayout rootView, @NonNull View header,
      @NonNull View footer, @NonNull ImageView image, @NonNull MotionLayout motionLayout,
      @NonNull ProgressBar progress, @NonNull RecyclerView list, @NonNull View empty) {
    this.root = rootView;
    this.header = header;
    this.footer = footer;
    this.image = image;
    this.motionLayout = motionLayout;
    this.progress = progress;
    this.list = list;
    this.empty = empty;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a given parent supply layout parameters; when
    // attachToParent is true the parent must not be null, since addView is then called on it.
    View root = inflater.inflate(LayoutIds.empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Field names differ from the IDs: footer comes from the divider ID, image from icon, list
      // from item_list and empty from the footer ID.
      id = ViewIds.divider;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast once here and that same reference is passed as both root and motionLayout
      // below, so getRoot and motionLayout return one object.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.item_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      return new ProgressListBinding2(motionLayout, header, footer, image, motionLayout,
          progress, list, empty);
    }
    // The message names the last ID assigned before the break, e.g. ViewIds.progress when header,
    // divider and icon were found but no progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
