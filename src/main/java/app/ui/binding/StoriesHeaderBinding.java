/*
 * Binds a ConstraintLayout header to typed fields for its back button, header text, avatar image,
 * StoriesProgressView and caption. inflate builds it from ResourceIdsGroupR.storiesHeaderLayout,
 * optionally attaches it and calls bind. bind looks up each child by id in order and throws a
 * NullPointerException naming the first one absent. The root is exposed as contentLayout as well
 * as through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import ru.brivarix.safety.family.onboarding.StoriesProgressView;

public final class StoriesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Found by ResourceIds.titleText, while headerText uses ResourceIds.headerText.
   */
  @NonNull
  public final TextView captionText;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final StoriesProgressView storiesProgress;

  /**
   * headerText and captionText share the TextView type, so swapping them in bind compiles and
   * binds each to the other's view.
   */
  private StoriesHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView headerText,
      @NonNull ImageView avatarImage, @NonNull StoriesProgressView storiesProgress,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.avatarImage = avatarImage;
    this.storiesProgress = storiesProgress;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; with attachToRoot false, adding the view happens in
    // the next step.
    View root = inflater.inflate(ResourceIdsGroupR.storiesHeaderLayout, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast follows the backButton lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when the back button exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.storiesProgress;
      StoriesProgressView storiesProgress = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgress == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new StoriesHeaderBinding((ConstraintLayout) rootView, backButton, contentLayout,
          headerText, avatarImage, storiesProgress, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
