/*
 * Binds a MaterialCardView with an image, a guideline and two texts. bind first casts the root
 * into the cardView field, then resolves three children by id. The constructor receives the root
 * twice, once as rootView and once as cardView. There is no inflate method, so callers inflate
 * elsewhere and pass the root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.navigation3.ResourceIds;

public final class MaterialCardGuidelineBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView and getRoot.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private MaterialCardGuidelineBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageView,
      @NonNull Guideline guideline, @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Because the cast comes first, a root of the wrong type fails with ClassCastException before
   * any child is looked up.
   */
  @NonNull
  public static MaterialCardGuidelineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // A break leaves id on the missing child. If cardCaptionText is absent, the image and
    // guideline resolve and the message names cardCaptionText.
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.cardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.cardGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.cardCaptionText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new MaterialCardGuidelineBinding((MaterialCardView) rootView, cardView, imageView,
          guideline, textFirst, textSecond);
    }
    // Resolves the id to its resource name for the message, and throws Resources.NotFoundException
    // if it is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
