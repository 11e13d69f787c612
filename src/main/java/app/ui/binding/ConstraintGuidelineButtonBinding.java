/*
 * Inflates and binds a constraint layout that holds a guideline, an image, texts and two image
 * buttons. inflate creates the view tree, optionally attaches it, then hands the root to bind.
 * bind resolves eight children by id and casts the root itself into the constraintLayout field. A
 * missing child ends the search and raises NullPointerException with that id's resource name, so a
 * binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

public final class ConstraintGuidelineButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * The constructor takes the views in lookup order. Four of its View and ImageButton parameters
   * pair up by type, so swapped arguments are not caught at compile time.
   */
  private ConstraintGuidelineButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewFirst, @NonNull View viewSecond, @NonNull ImageView imageView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView,
      @NonNull Guideline guideline, @NonNull FrameLayout frameLayout,
      @NonNull ImageButton buttonFirst, @NonNull ImageButton buttonSecond,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.imageView = imageView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.textView = textView;
    this.textLabel = textLabel;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static ConstraintGuidelineButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view. Attaching is left to the explicit addView step.
    View root = inflater.inflate(ResourceIdsGroupR.layoutConstraintGuidelineButton, parent, false);
    // The view is attached before bind runs, so if bind throws, the root is still in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can be used on a view inflated elsewhere, as long as its root is a ConstraintLayout and
   * the eight ids resolve to views of the expected types.
   */
  @NonNull
  public static ConstraintGuidelineButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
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

      id = ResourceIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast happens between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after three successful lookups, before headlineText is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ResourceIds.headlineText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.buttonGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstImageButton;
      ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.secondImageButton;
      ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new ConstraintGuidelineButtonBinding((ConstraintLayout) rootView, viewFirst,
          viewSecond, imageView, constraintLayout, textView, guideline, frameLayout, buttonFirst,
          buttonSecond, textLabel);
    }
    // Only the first missing id is reported. Later ids are never looked up once the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
