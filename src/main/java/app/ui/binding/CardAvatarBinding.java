/*
 * Binds the card layout's nine named child views to typed public fields, so callers reach them
 * without repeated lookups. inflate builds the view tree from ResourceIdsGroupR.cardAvatarLayout,
 * optionally adds it to a parent and passes it to bind. bind looks up each child by id in a fixed
 * order and builds an instance only when every lookup succeeds. The root is cast to CardView only
 * at construction, so a root of another type throws ClassCastException after all nine lookups have
 * passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import ru.brivarix.uikit.view.AvatarStackView;
import ru.brivarix.uikit.view.IconedButtonView;

public final class CardAvatarBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the views below, the root is not exposed as a public field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AvatarStackView avatarStack;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final IconedButtonView iconButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Looked up with ResourceIds.cardTitleText rather than the plain titleText id the other bindings
   * use.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in lookup order, not field order. titleText, subtitleText and footerText share
   * the TextView type, so arguments swapped in bind still compile and bind the wrong views.
   */
  private CardAvatarBinding(@NonNull CardView rootView, @NonNull Button primaryButton,
      @NonNull IconedButtonView iconButton, @NonNull ImageButton closeButton,
      @NonNull FrameLayout contentFrame, @NonNull TextView titleText,
      @NonNull AvatarStackView avatarStack, @NonNull LinearLayout detailsLayout,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.iconButton = iconButton;
    this.closeButton = closeButton;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.avatarStack = avatarStack;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout parameters from the
    // parent without adding the view yet.
    View root = inflater.inflate(ResourceIdsGroupR.cardAvatarLayout, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; with false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break carries the id of the first missing
    // view in this order. For example, if closeButton and footerText are both absent, the
    // exception names only closeButton.
    missingId: {
      id = ResourceIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.iconButton;
      IconedButtonView iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.avatarStack;
      AvatarStackView avatarStack = ViewBindings.findChildViewById(rootView, id);
      if (avatarStack == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CardAvatarBinding((CardView) rootView, primaryButton, iconButton, closeButton,
          contentFrame, titleText, avatarStack, detailsLayout, subtitleText, footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
