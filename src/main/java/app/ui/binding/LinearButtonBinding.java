/*
 * Wraps an already inflated tree whose root is a LinearLayout, exposing a title text, an action
 * button and a footer text. There is no inflate here, so callers inflate elsewhere and pass the
 * root to bind, which returns a complete binding or throws naming the first absent child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

/**
 * View binding тип для layout с корнем {@code LinearLayout} и кнопкой.
 */
public final class LinearButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the child with id status_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  /**
   * Filled from the child with id caption_text.
   */
  @NonNull
  public final TextView footerText;

  private LinearButtonBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView titleText, @NonNull final Button actionButton,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearButtonBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.status_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the three lookups, so a wrong root type surfaces as
      // ClassCastException only once all children are found.
      return new LinearButtonBinding((LinearLayout) rootView, titleText, actionButton, footerText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
