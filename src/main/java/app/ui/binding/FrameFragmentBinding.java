/*
 * Wraps a FrameLayout screen that combines a header, a fragment container and a loading overlay.
 * Both inflate overloads end in bind. bind resolves nine children, stops at the first missing one,
 * and uses the root itself as the frameLayout field. The constructor receives views under generic
 * names and stores them under different field names, so the mapping lives only in its assignments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

public final class FrameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view found by headerLayout. Its image and text fields come from the headerStart and
   * headerEnd ids.
   */
  @NonNull
  public final ConstraintLayout alert;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView alertSmileImageView;

  @NonNull
  public final ImageView alertCloseButton;

  /**
   * Holds the view found by loadingLayout, with textThird and progressBar taken from loadingText
   * and loadingProgressBar.
   */
  @NonNull
  public final LinearLayout debugAlert;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameter names differ from field names: constraintLayout becomes alert, imageFirst becomes
   * alertSmileImageView, imageSecond becomes alertCloseButton, and linearLayout becomes
   * debugAlert. A change on one side must be matched on the other.
   */
  private FrameFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageFirst,
      @NonNull TextView textFirst, @NonNull ImageView imageSecond, @NonNull TextView textSecond,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout linearLayout,
      @NonNull TextView textThird, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.alert = constraintLayout;
    this.fragmentContainer = fragmentContainer;
    this.frameLayout = frameLayout;
    this.alertSmileImageView = imageFirst;
    this.alertCloseButton = imageSecond;
    this.debugAlert = linearLayout;
    this.progressBar = progressBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView step below, never by the inflater, and it requires
    // a non-null parent.
    View root = inflater.inflate(ResourceIdsGroupR.layoutLowerCaseFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout. The cast happens only after all nine lookups succeed.
   */
  @NonNull
  public static FrameFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // After a break, id names the failing view. With navRoot missing, five lookups pass and the
    // message names navRoot.
    missingId: {
      id = ResourceIds.headerLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerStartImage;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.headerStartText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.headerEndImage;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.headerEndText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.navRoot;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.loadingLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.loadingText;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ResourceIds.loadingProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // frameLayout and rootView end up the same object, so the binding exposes the root under two
      // names.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new FrameFragmentBinding((FrameLayout) rootView, constraintLayout, imageFirst,
          textFirst, imageSecond, textSecond, fragmentContainer, linearLayout, textThird,
          progressBar, frameLayout);
    }
    // Only the first missing view is named. Fixing it may reveal another missing id on the next
    // call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
