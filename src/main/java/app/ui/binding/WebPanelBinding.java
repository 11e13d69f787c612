/*
 * Binds a ConstraintLayout panel with a close button, a title, a WebView and a nested loading
 * panel, which is wrapped in its own ProgressTextBinding. inflate creates the tree from the panel
 * layout and passes it to bind. bind looks up the children in order and hands the nested panel's
 * own children to ProgressTextBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class WebPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView titleText;

  /**
   * A nested binding rather than a view; its getRoot is the view found under loadingPanel.
   */
  @NonNull
  public final ProgressTextBinding loadingPanel;

  @NonNull
  public final WebView webView;

  private WebPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView titleText, @NonNull ProgressTextBinding loadingPanel,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.titleText = titleText;
    this.loadingPanel = loadingPanel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the root joins parent at most once.
    View root = inflater.inflate(Layouts.webPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPanelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.loadingPanel;
      // Looked up first as a plain View, so this null check can report the panel's own id.
      View loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own error naming the nested view, such as
      // progressBar, before the WebView lookup runs.
      ProgressTextBinding loadingPanelBinding = ProgressTextBinding.bind(loadingPanel);

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPanelBinding((ConstraintLayout) rootView, closeButton, constraintLayout, titleText, loadingPanelBinding, webView);
    }
    // Only failures in this method reach here; nested failures were already thrown by
    // ProgressTextBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
