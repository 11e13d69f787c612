/*
 * Holds direct references to the children of a CardView-rooted layout so callers can reach them
 * without repeated lookups. The static bind method is the only way to get an instance. It searches
 * the given root for each required child id in a fixed order and throws on the first one that is
 * absent. Otherwise it casts the root and passes every view to the private constructor. There is
 * no inflate method, so the caller must supply a view already inflated from the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

import ru.brivarix.uikit.view.IconedButtonView;

public final class DetailCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose CardView return type spares callers a
   * cast.
   */
  private final CardView rootView;

  public final TextView textOne;

  public final TextView textTwo;

  public final Barrier barrierStart;

  public final ConstraintLayout constraintContent;

  public final View dividerView;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final IconedButtonView iconButton;

  public final TextView textTen;

  public final FrameLayout frameContainer;

  public final View spacerView;

  public final TextView textEleven;

  public final TextView textTwelve;

  public final TextView textThirteen;

  public final Barrier barrierEnd;

  public final TextView textFourteen;

  public final TextView textFifteen;

  /**
   * Refers to the very same object as rootView, obtained by casting the root rather than by
   * lookup, so changes made through either reference affect one view.
   */
  public final CardView cardContainer;

  public final View spacerBottom;

  /**
   * Private so instances come only from bind, which has checked every argument for null first;
   * many parameters share the TextView type, so the argument order must match the call in bind
   * exactly, because a swapped call would still compile and bind the wrong views.
   */
  private DetailCardBinding(CardView rootView, TextView textOne, TextView textTwo,
      Barrier barrierStart, ConstraintLayout constraintContent, View dividerView,
      TextView textThree, TextView textFour, TextView textFive, TextView textSix,
      TextView textSeven, TextView textEight, TextView textNine, IconedButtonView iconButton,
      TextView textTen, FrameLayout frameContainer, View spacerView, TextView textEleven,
      TextView textTwelve, TextView textThirteen, Barrier barrierEnd, TextView textFourteen,
      TextView textFifteen, CardView cardContainer, View spacerBottom) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.barrierStart = barrierStart;
    this.constraintContent = constraintContent;
    this.dividerView = dividerView;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.iconButton = iconButton;
    this.textTen = textTen;
    this.frameContainer = frameContainer;
    this.spacerView = spacerView;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.barrierEnd = barrierEnd;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.cardContainer = cardContainer;
    this.spacerBottom = spacerBottom;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a CardView whose descendants include every id checked below;
   * ViewBindings.findChildViewById searches the root's children and their subtrees, never the root
   * itself, which is why the root is cast instead of looked up. Each result goes into a typed
   * local, so a view found under an id but of another class fails that assignment with
   * ClassCastException.
   */
  public static DetailCardBinding bind(View rootView) {
    // Holds the id currently being checked; after a break it still names the lookup that failed,
    // which is what the error message reports.
    int id;
    // Any null lookup breaks out of this labelled block, skipping the constructor call and landing
    // on the throw below; lookups run top to bottom, so the reported id is the first missing one,
    // e.g. if both dividerView and textNine are absent, only dividerView is named.
    missingId: {
      id = ViewIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ViewIds.constraintContent;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ViewIds.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = ViewIds.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = ViewIds.iconButton;
      IconedButtonView iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = ViewIds.textTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = ViewIds.textEleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = ViewIds.textTwelve;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = ViewIds.textThirteen;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = ViewIds.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = ViewIds.textFourteen;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      // textFifteen is looked up under ViewIds.textView, not an id named after the field, so the
      // id decides which view it holds.
      id = ViewIds.textView;
      TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      // Casting here, before the spacerBottom lookup, means a root that is not a CardView fails
      // with ClassCastException even when spacerBottom is also missing, so that missing id is
      // never reported.
      CardView cardContainer = (CardView) rootView;

      id = ViewIds.spacerBottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      return new DetailCardBinding((CardView) rootView, textOne, textTwo, barrierStart,
          constraintContent, dividerView, textThree, textFour, textFive, textSix, textSeven,
          textEight, textNine, iconButton, textTen, frameContainer, spacerView, textEleven,
          textTwelve, textThirteen, barrierEnd, textFourteen, textFifteen, cardContainer, spacerBottom);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the failure points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
