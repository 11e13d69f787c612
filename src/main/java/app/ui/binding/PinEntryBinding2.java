/*
 * Inflates and binds the PIN entry screen, checking eight child ids in a fixed order and building
 * the keypad binding along the way. The first id not found ends binding with a
 * NullPointerException that names it. Otherwise every found view and the nested binding go into a
 * new instance, reached through its public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import navigation.LayoutIds;
import navigation.ViewIds;
import ru.brivarix.uikit.view.PinEditText;

/**
 * Binding for a PIN entry layout: a ConstraintLayout root with a title and subtitle, a
 * PinEditText, a LinearLayout, a FrameLayout and an included keypad bound through ImageTitleBinding.
 */
public final class PinEntryBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the contentFrame id; it is a child, not the root, which here is a
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group group;

  /**
   * A nested binding rather than a view. It is built from the view found under the pinKeypad id,
   * so its children are already bound by the time this instance exists.
   */
  @NonNull
  public final ImageTitleBinding included;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PinEditText pinEditText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view found under the bodyText id.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  private PinEntryBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Group group, @NonNull TextView textView, @NonNull ImageTitleBinding included,
      @NonNull FrameLayout frameLayout, @NonNull PinEditText pinEditText,
      @NonNull LinearLayout linearLayout, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.group = group;
    this.included = included;
    this.linearLayout = linearLayout;
    this.pinEditText = pinEditText;
    this.subtitleText = subtitleText;
    this.textView = textView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of this block to the error below.
    int id;
    missingId: {
      id = ViewIds.pinTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pinGroup;
      // Group is a ConstraintLayout helper but is found like any other view. A view with this id
      // of another type throws ClassCastException at this assignment.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The keypad is bound as soon as its root is found, before the later ids are checked. An
      // error from ImageTitleBinding.bind therefore surfaces even if a later view here is also
      // missing, and the message below does not report it.
      id = ViewIds.pinKeypad;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      ImageTitleBinding binding_included = ImageTitleBinding.bind(included);

      id = ViewIds.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.pinEdit;
      PinEditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = ViewIds.pinContainer;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.pinSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments follow the lookup order, which differs from the field order. The constructor
      // assigns each one by parameter name, so any reordering here must match its parameter list.
      return new PinEntryBinding2((ConstraintLayout) rootView, titleText, group, textView,
          binding_included, frameLayout, pinEditText, linearLayout, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PinEntryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's own root, which bind requires. The
    // optional attach then adds the root to the parent, which must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.pinEntry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
