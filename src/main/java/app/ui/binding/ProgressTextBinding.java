/*
 * Binds a FrameLayout root to a progress text and a progress bar. bind finds the text, then the
 * bar, and throws naming the first absent id. WebPanelBinding reuses this class for its nested
 * loading panel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class ProgressTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressTextBinding(@NonNull FrameLayout rootView, @NonNull TextView progressText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.progressText;
      // findChildViewById returns null both for an absent id and for a root with no children, so
      // both cases end in the missing-view error.
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that holds both children but is not a FrameLayout throws ClassCastException here.
      return new ProgressTextBinding((FrameLayout) rootView, progressText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
