/*
 * Inflates and binds a FrameLayout-rooted screen with header, title and subtitle rows, body texts,
 * a ProgressView and a main button. inflate creates the tree and hands its root to bind. bind
 * resolves seventeen child ids one by one in a fixed order and throws NullPointerException naming
 * the first one missing. It also casts the root and stores it as frameLayout, so a successful bind
 * holds every looked-up view plus the root twice, all as final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import navigation.LayoutIds;
import navigation.ViewIds;
import ru.brivarix.uikit.view.ProgressView;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Barrier and the two Group fields are ConstraintLayout helpers found by id like ordinary
   * views. The search reaches descendants at any depth below the FrameLayout root.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final Group group2;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView subtitleText;

  /**
   * The numbered text fields map to ids as follows: textView3 to bodyText, textView4 to
   * captionText, textView5 to statusText and textView6 to bottomText. There are no textView1 or
   * textView2 fields.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind. frameLayout sits where the root cast happens,
   * between the secondary image button and the body text.
   */
  private ProgressFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull Barrier barrier, @NonNull Group group, @NonNull TextView titleText,
      @NonNull View divider, @NonNull Group group2, @NonNull ImageView imageView2,
      @NonNull ImageButton imageButton, @NonNull TextView subtitleText,
      @NonNull ImageButton imageButton2, @NonNull FrameLayout frameLayout,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ImageView imageView3,
      @NonNull TextView textView5, @NonNull ProgressView progressView, @NonNull Button button,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.barrier = barrier;
    this.group = group;
    this.titleText = titleText;
    this.divider = divider;
    this.group2 = group2;
    this.imageView2 = imageView2;
    this.imageButton = imageButton;
    this.subtitleText = subtitleText;
    this.imageButton2 = imageButton2;
    this.frameLayout = frameLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.imageView3 = imageView3;
    this.textView5 = textView5;
    this.progressView = progressView;
    this.button = button;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to the error below.
    int id;
    missingId: {
      // Each step reassigns id before searching, so the message below names the view that failed.
      // For example, if only captionText is absent, the first eleven lookups and the root cast
      // succeed, and the error reports captionText's resource name.
      id = ViewIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.titleGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.subtitleGroup;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.subtitleImage;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ViewIds.primaryImageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.secondaryImageButton;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, and id still holds secondaryImageButton. If the root
      // is not a FrameLayout, the ClassCastException thrown here has nothing to do with that id.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = ViewIds.bodyText;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.mainButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root is cast again here. That cannot fail, because the same cast already succeeded
      // during the lookups.
      return new ProgressFrameBinding((FrameLayout) rootView, imageView, barrier, group, titleText,
          divider, group2, imageView2, imageButton, subtitleText, imageButton2, frameLayout,
          textView3, textView4, imageView3, textView5, progressView, button, textView6);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root, which bind needs. The parent only
    // contributes layout parameters until the explicit addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.progressFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
