/*
 * Wraps a FrameLayout root together with its action button and progress view as typed references.
 * bind, the only factory, finds the button and then the progress view, and throws naming whichever
 * is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivarix.uikit.view.ProgressView;

import resources.ViewIds;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as the imported ProgressView, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ProgressView progress;

  private ProgressButtonBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull ProgressView progress) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new ProgressButtonBinding((FrameLayout) rootView, actionButton, progress);
    }
    // The name is resolved only on failure, which keeps resource lookups off the success path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
