/*
 * Binds a constraint layout with two texts, an icon and a button to typed fields. bind resolves
 * the four children in order, stops at the first missing one, and reports it by resource name. On
 * success, it casts the root to ConstraintLayout for the constructor. The field names do not
 * follow the ids: textTitle holds headlineText and textSubtitle holds titleText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

public final class ConstraintTextImageButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Argument order is title, icon, button, subtitle, matching bind. The two TextView parameters
   * can be swapped without a compile error.
   */
  private ConstraintTextImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textTitle, @NonNull ImageView iconImage, @NonNull Button actionButton,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A wrong root type surfaces only as a ClassCastException at the constructor call, after all
   * four lookups succeed.
   */
  @NonNull
  public static ConstraintTextImageButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.headlineText;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      return new ConstraintTextImageButtonBinding((ConstraintLayout) rootView, textTitle,
          iconImage, actionButton, textSubtitle);
    }
    // Resolves the failing id to its resource name and throws Resources.NotFoundException if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
