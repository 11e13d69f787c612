/*
 * Gives typed references to a MotionLayout root holding a WebView, an image, an overlay, and the
 * plain views motionStartView and motionEndView. inflate builds the tree from its layout and calls
 * bind. bind looks up the five children in order and throws naming the first absent one. The
 * motionLayout field is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class WebMotionBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Held as a plain View, so any widget type under this id is accepted.
   */
  @NonNull
  public final View motionStartView;

  @NonNull
  public final View motionEndView;

  @NonNull
  public final ImageView motionImage;

  /**
   * Same object as getRoot, cast from the root in bind rather than looked up.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View motionOverlay;

  @NonNull
  public final WebView webView;

  private WebMotionBinding(@NonNull MotionLayout rootView, @NonNull View motionStartView, @NonNull View motionEndView,
      @NonNull ImageView motionImage, @NonNull MotionLayout motionLayout, @NonNull View motionOverlay, @NonNull WebView webView) {
    this.rootView = rootView;
    this.motionStartView = motionStartView;
    this.motionEndView = motionEndView;
    this.motionImage = motionImage;
    this.motionLayout = motionLayout;
    this.motionOverlay = motionOverlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; attaching happens only in the branch below, once.
    View root = inflater.inflate(Layouts.webMotion, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMotionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.motionStartView;
      View motionStartView = ViewBindings.findChildViewById(rootView, id);
      if (motionStartView == null) {
        break missingId;
      }

      id = ViewIds.motionEndView;
      View motionEndView = ViewBindings.findChildViewById(rootView, id);
      if (motionEndView == null) {
        break missingId;
      }

      id = ViewIds.motionImage;
      ImageView motionImage = ViewBindings.findChildViewById(rootView, id);
      if (motionImage == null) {
        break missingId;
      }

      // A root that is not a MotionLayout throws ClassCastException here, but only once the first
      // three children were found.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.motionOverlay;
      View motionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (motionOverlay == null) {
        break missingId;
      }

      id = ViewIds.webView;
      // The WebView is returned as found, with no setup such as loading content done here.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebMotionBinding((MotionLayout) rootView, motionStartView, motionEndView, motionImage, motionLayout, motionOverlay, webView);
    }
    // For example, with the overlay absent, id holds ViewIds.motionOverlay and the WebView lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
