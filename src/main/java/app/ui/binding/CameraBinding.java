/*
 * Wraps the camera screen layout in final, typed view references. inflate builds the layout from
 * LayoutIds.camera and hands the root to bind. bind resolves thirteen child views in a fixed order
 * and constructs the binding only when all of them are present; otherwise it throws a
 * NullPointerException naming the first id it could not resolve. Several fields are looked up by
 * ids whose names differ from the field names, so the id used in bind decides which view a field
 * holds, not the field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;
import ru.brivarix.safety.family.user.connect.tab.CameraSourcePreview;

/**
 * An instance can only come from bind, and bind constructs one only after every lookup returned a
 * view, so no public field is ever null.
 */
public final class CameraBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is kept private while the child views are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FragmentContainerView sheetContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView thumbnailImage;

  private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText,
      @NonNull Button actionButton, @NonNull CardView previewCard, @NonNull ImageView flashIcon,
      @NonNull CameraSourcePreview cameraPreview, @NonNull TextView hintText,
      @NonNull FragmentContainerView sheetContainer, @NonNull ImageView closeIcon,
      @NonNull TextView timerText, @NonNull ConstraintLayout controlsLayout,
      @NonNull ScrollView scrollView, @NonNull TextView messageText,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.previewCard = previewCard;
    this.flashIcon = flashIcon;
    this.cameraPreview = cameraPreview;
    this.hintText = hintText;
    this.sheetContainer = sheetContainer;
    this.closeIcon = closeIcon;
    this.timerText = timerText;
    this.controlsLayout = controlsLayout;
    this.scrollView = scrollView;
    this.messageText = messageText;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching happens below, so bind
    // sees the same root whether or not the view is added.
    View root = inflater.inflate(LayoutIds.camera, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so the error path below can name exactly
    // the one that came back null.
    int id;
    missingId: {
      // statusText is resolved from ViewIds.infoText, the same id PinEntryBinding reads into its
      // hintText field.
      id = ViewIds.infoText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = ViewIds.flashIcon;
      ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = ViewIds.cameraPreview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.sheetContainer;
      FragmentContainerView sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      // closeIcon and timerText come from ViewIds.headerImage and ViewIds.headerText.
      // PinEntryBinding reads the same two ids into logoImage and subtitleText.
      id = ViewIds.headerImage;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = ViewIds.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // thumbnailImage is resolved from ViewIds.endIcon, which PinEntryBinding reads into its
      // closeIcon field.
      id = ViewIds.endIcon;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // All thirteen lookups succeeded at this point. The root must be a ConstraintLayout or this
      // cast throws a ClassCastException.
      return new CameraBinding((ConstraintLayout) rootView, statusText, actionButton, previewCard,
          flashIcon, cameraPreview, hintText, sheetContainer, closeIcon, timerText, controlsLayout,
          scrollView, messageText, thumbnailImage);
    }
    // Reached only through a break. For example, if only the scroll view is absent, id still holds
    // ViewIds.scrollView here, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
