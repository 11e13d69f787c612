package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.R;

/**
 * Binding for the full-screen error dialog: close button, icon, title, message and two action buttons.
 */
public final class FullScreenErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView errorIconView;

  @NonNull
  public final TextView iconTitleTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Button firstActionButton;

  @NonNull
  public final Button secondActionButton;

  private FullScreenErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull ImageView errorIconView, @NonNull TextView iconTitleTextView, @NonNull TextView messageTextView, @NonNull Button firstActionButton, @NonNull Button secondActionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorIconView = errorIconView;
    this.iconTitleTextView = iconTitleTextView;
    this.messageTextView = messageTextView;
    this.firstActionButton = firstActionButton;
    this.secondActionButton = secondActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.full_screen_error_dialog, null, false));
  }

  @NonNull
  public static FullScreenErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorIconView;
      ImageView errorIconView = ViewBindings.findChildViewById(rootView, id);
      if (errorIconView == null) {
        break missingId;
      }

      id = R.id.iconTitleTextView;
      TextView iconTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTitleTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.firstActionButton;
      Button firstActionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      id = R.id.secondActionButton;
      Button secondActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }
      return new FullScreenErrorDialogBinding((LinearLayout) rootView, closeButton, errorIconView, iconTitleTextView, messageTextView, firstActionButton, secondActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
