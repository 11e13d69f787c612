/*
 * Binds a MaterialCardView root and three TextViews to typed fields. bind casts the root first,
 * then resolves the three texts in order. It stops at the first missing one and reports its
 * resource name. The root is stored twice, as rootView and as cardView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.navigation3.ResourceIds;

public final class MaterialCardTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * All three text parameters share a type, so their order must match bind's call or the texts are
   * silently swapped.
   */
  private MaterialCardTextBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * A non-card root throws ClassCastException before any lookup. A missing text throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static MaterialCardTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // The first lookup to return null decides the reported id. Later ids are not checked.
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.cardFirstText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.cardThirdText;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new MaterialCardTextBinding((MaterialCardView) rootView, cardView, textFirst,
          textSecond, textThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
