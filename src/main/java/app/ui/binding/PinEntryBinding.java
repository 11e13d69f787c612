/*
 * Binds the PIN entry layout. inflate builds it from LayoutIds.pinEntry, and bind resolves nine
 * child views, one of which is itself wrapped in an ImageTitleBinding. Lookups run in a fixed
 * order, and the nested binding is created as soon as its root view is found, before the later
 * lookups run. The first id that resolves to nothing is reported in a NullPointerException, so a
 * returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;
import ru.brivarix.uikit.view.PinEditText;

public final class PinEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * A nested binding over the child found by ViewIds.keypadLayout, built by ImageTitleBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final ImageTitleBinding headerBinding;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final PinEditText pinInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView closeIcon;

  private PinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hintText,
      @NonNull ScrollView scrollContainer, @NonNull ImageTitleBinding headerBinding,
      @NonNull ImageView logoImage, @NonNull TextView subtitleText,
      @NonNull FrameLayout keypadContainer, @NonNull PinEditText pinInput,
      @NonNull TextView errorText, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.scrollContainer = scrollContainer;
    this.headerBinding = headerBinding;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.keypadContainer = keypadContainer;
    this.pinInput = pinInput;
    this.errorText = errorText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so bind receives the same
    // root either way.
    View root = inflater.inflate(LayoutIds.pinEntry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    // id follows each lookup, so after a break it holds the id that came back null.
    int id;
    missingId: {
      // hintText is resolved from ViewIds.infoText, which CameraBinding reads into statusText.
      id = ViewIds.infoText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The nested binding's root is found by ViewIds.keypadLayout, even though the field is
      // called headerBinding. A missing view here is reported like any other lookup.
      id = ViewIds.keypadLayout;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Anything ImageTitleBinding.bind throws propagates out of this method before logoImage and
      // the later views are looked up.
      ImageTitleBinding binding_headerBinding = ImageTitleBinding.bind(headerBinding);

      // logoImage and subtitleText come from ViewIds.headerImage and ViewIds.headerText, the ids
      // CameraBinding reads into closeIcon and timerText.
      id = ViewIds.headerImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // keypadContainer is read from ViewIds.frameContainer, the id MotionSwitchBinding reads into
      // panelContainer.
      id = ViewIds.frameContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = ViewIds.pinInput;
      PinEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // closeIcon is resolved from ViewIds.endIcon.
      id = ViewIds.endIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The root must be a ConstraintLayout or this
      // cast throws a ClassCastException.
      return new PinEntryBinding((ConstraintLayout) rootView, hintText, scrollContainer,
          binding_headerBinding, logoImage, subtitleText, keypadContainer, pinInput, errorText,
          closeIcon);
    }
    // Example: if only the error text is missing, id holds ViewIds.errorText here, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
