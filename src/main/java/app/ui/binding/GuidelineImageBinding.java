/*
 * Binds five children of a ConstraintLayout-rooted layout into final fields. inflate creates the
 * layout and passes its root to bind. bind looks up each child in order and either builds the
 * instance or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class GuidelineImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  /**
   * Guideline is a zero-size ConstraintLayout helper, but it is still a View, so it must be
   * present under its id for bind to succeed.
   */
  public final Guideline guideline;

  public final Button button;

  public final TextView titleText;

  public final TextView subtitleText;

  private GuidelineImageBinding(ConstraintLayout rootView, ImageView imageView, Guideline guideline,
      Button button, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.guideline = guideline;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GuidelineImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the inflated root, not the parent, as the
    // value passed to bind.
    View root = inflater.inflate(LayoutIds.guidelineImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuidelineImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // titleText and subtitleText are read from ViewIds.headerText and ViewIds.textView; the ids,
      // not the field names, decide which views are bound.
      id = ViewIds.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new GuidelineImageBinding((ConstraintLayout) rootView, imageView, guideline, button, titleText, subtitleText);
    }
    // Reached only when a lookup breaks out; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
