/*
 * Gives typed access to the child views of a card layout whose root is a CardView. The bind method
 * looks up nine required children by resource id and passes them, with the root, to a private
 * constructor that stores them in final fields. There is no inflate method here, so the caller
 * must inflate the layout elsewhere and pass its root view to bind. The lookup order decides which
 * id is reported when several views are missing, because the first null ends the search.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivarix.uikit.view.IconedButtonView;

import app.navigation3.ResourceIds;

public final class CardBarrierBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final IconedButtonView buttonFirst;

  @NonNull
  public final IconedButtonView buttonSecond;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final View viewPlain;

  /**
   * Parameters follow the order in which bind finds the views, not the field order. Two
   * IconedButtonView and three TextView parameters share a type, so swapping arguments still
   * compiles but binds the wrong view.
   */
  private CardBarrierBinding(@NonNull CardView rootView,
      @NonNull IconedButtonView buttonFirst, @NonNull View viewPlain,
      @NonNull TextView textFirst, @NonNull IconedButtonView buttonSecond,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout,
      @NonNull Barrier barrier, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.barrier = barrier;
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.viewPlain = viewPlain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all nine ids resolve. Otherwise it throws NullPointerException
   * naming the missing id. A ClassCastException follows if rootView is not a CardView or a found
   * view is not the type of its field.
   */
  @NonNull
  public static CardBarrierBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed. If
    // captionText is absent, the first two lookups succeed and the third breaks with id equal to
    // captionText.
    missingId: {
      id = ResourceIds.cardFirstButton;
      IconedButtonView buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.backgroundView;
      View viewPlain = ViewBindings.findChildViewById(rootView, id);
      if (viewPlain == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.cardSecondButton;
      IconedButtonView buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ResourceIds.contentContainer;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.textBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new CardBarrierBinding((CardView) rootView, buttonFirst, viewPlain, textFirst,
          buttonSecond, constraintLayout, frameLayout, barrier, textSecond, textThird);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
