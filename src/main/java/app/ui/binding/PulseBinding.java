/*
 * Binds a FrameLayout-rooted pulse layout to typed fields for its action row, close button, two
 * images, PulseLayout and three texts. inflate builds it from ResourceIdsGroupR.pulseLayout,
 * optionally attaches it and calls bind. bind checks the children in a fixed order and breaks to a
 * NullPointerException at the first missing id. The root is exposed both through getRoot and as
 * contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import ru.brivarix.safety.family.main.ui.PulseLayout;

public final class PulseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Unlike the CardAvatarBinding field of the same name, this is the root itself, cast in bind
   * rather than looked up.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * iconLeft comes from ResourceIds.mainImage and iconRight from ResourceIds.secondaryImage.
   */
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final PulseLayout pulseView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * titleText, captionText and valueText are all TextView, and iconLeft and iconRight are both
   * ImageView. Arguments misordered in bind still compile.
   */
  private PulseBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionRow,
      @NonNull ImageButton closeButton, @NonNull FrameLayout contentFrame,
      @NonNull TextView titleText, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull PulseLayout pulseView, @NonNull TextView captionText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.closeButton = closeButton;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.pulseView = pulseView;
    this.captionText = captionText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters here; attachToRoot false defers adding the view.
    View root = inflater.inflate(ResourceIdsGroupR.pulseLayout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so a break reports the first missing view in this order.
    missingId: {
      id = ResourceIds.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast follows two lookups, so a root that is not a FrameLayout throws
      // ClassCastException only when actionRow and closeButton both exist.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // Uses ResourceIds.pulseTitleText, a constant separate from ResourceIds.titleText.
      id = ResourceIds.pulseTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.mainImage;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ResourceIds.secondaryImage;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ResourceIds.pulseView;
      PulseLayout pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new PulseBinding((FrameLayout) rootView, actionRow, closeButton, contentFrame,
          titleText, iconLeft, iconRight, pulseView, captionText, valueText);
    }
    // Reached only through a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
