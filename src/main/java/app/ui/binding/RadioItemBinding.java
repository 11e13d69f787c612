/*
 * Binds a ConstraintLayout row holding an icon, a MaterialRadioButton and a label, found by ID in
 * that order. bind is the only factory; it builds the instance when all three are present and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialRadioButton radio;

  @NonNull
  public final TextView label;

  private RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialRadioButton radio, @NonNull TextView label) {
    this.root = rootView;
    this.icon = icon;
    this.radio = radio;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.radio_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.radio;
      MaterialRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The label comes from the caption ID, the same ID the card and action card bindings use for
      // their caption text.
      id = ViewIds.caption;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type throws ClassCastException
      // only after all three children were found.
      return new RadioItemBinding((ConstraintLayout) rootView, icon, radio, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
