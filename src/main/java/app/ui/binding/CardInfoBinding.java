/*
 * Binds an already inflated card layout whose root is a CardView. There is no inflate method here,
 * so callers inflate the layout elsewhere and pass its root to bind. bind resolves seven children
 * in order and returns an instance with every field set, or throws a NullPointerException that
 * names the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

public final class CardInfoBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to CardView when the instance is built.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footnoteText;

  private CardInfoBinding(@NonNull CardView rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull ConstraintLayout footerLayout,
      @NonNull View divider, @NonNull ImageView iconImage, @NonNull TextView captionText,
      @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.captionText = captionText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id pointing at the view that was missing.
    missingId: {
      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // divider is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // footnoteText is read from ViewIds.primaryText, an id several bindings in this package read
      // into differently named fields.
      id = ViewIds.primaryText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type fails here with a
      // ClassCastException.
      return new CardInfoBinding((CardView) rootView, labelText, valueText, footerLayout, divider,
          iconImage, captionText, footnoteText);
    }
    // Only the first missing id is reported, because the block exits at the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
