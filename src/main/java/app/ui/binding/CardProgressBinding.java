/*
 * Binds a card layout with a progress indicator, rooted at a CardView, to typed fields. The bind
 * method resolves ten required children in a fixed order and passes them to a private constructor
 * in that same order. A missing child stops the search and is reported by resource name, so at
 * most one missing id appears per failure. Callers inflate the layout themselves, since only bind
 * is offered.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivarix.uikit.view.IconedButtonView;
import ru.brivarix.uikit.view.ProgressView;

import app.navigation3.ResourceIds;

public final class CardProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final IconedButtonView buttonFirst;

  @NonNull
  public final IconedButtonView buttonSecond;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final View viewBackground;

  /**
   * Arguments arrive in lookup order: background, caption, both buttons, progress view, then the
   * remaining texts and frame. Five parameters are TextView, so a reordered call compiles
   * silently.
   */
  private CardProgressBinding(@NonNull CardView rootView, @NonNull View viewBackground,
      @NonNull TextView textOne, @NonNull IconedButtonView buttonFirst,
      @NonNull IconedButtonView buttonSecond, @NonNull ProgressView progressView,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull FrameLayout frameLayout,
      @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.textFive = textFive;
    this.frameLayout = frameLayout;
    this.progressView = progressView;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Needs rootView to be a CardView, because the cast happens only at the final constructor call.
   * With a non-card root, all ten lookups still run before the ClassCastException.
   */
  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // Each break leaves id holding the failing resource. For example, if only progressView is
    // missing, four lookups succeed and the error names progressView.
    missingId: {
      id = ResourceIds.backgroundView;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.progressFirstButton;
      IconedButtonView buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.progressSecondButton;
      IconedButtonView buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ResourceIds.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.progressText;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.progressLabelText;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      return new CardProgressBinding((CardView) rootView, viewBackground, textOne, buttonFirst,
          buttonSecond, progressView, textTwo, textThree, frameLayout, textFour, textFive);
    }
    // The message is built from the resolved resource name, not the raw integer, so it reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
