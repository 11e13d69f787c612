/*
 * Binds the details layout, whose root is a DetailsMotionLayout, to twenty-three typed public
 * fields. inflate builds the tree from ResourceIdsGroupR.detailsLayout, optionally adds it to a
 * parent and hands it to bind. bind finds twenty-two children by id in a fixed order and takes the
 * remaining field from the root itself. A missing view stops binding with a NullPointerException
 * that names its resource, so a partly bound instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import ru.brivarix.safety.family.user.details.DetailsMotionLayout;
import ru.brivarix.safety.family.user.details.compose.ActionCardComposableView;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final DetailsMotionLayout rootView;

  @NonNull
  public final ActionCardComposableView actionCard;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Same object as rootView; bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final DetailsMotionLayout detailsMotion;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final View footerDivider;

  /**
   * separatorOne, separatorTwo and separatorThree come from dividerTop, dividerMiddle and
   * dividerBottom. MotionFragmentBinding looks up the same dividerTop and dividerBottom constants.
   */
  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  /**
   * Bound from ResourceIds.headerIcon, the same id MotionFragmentBinding uses for logoImage.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Found among the children like any other view, so the layout must give the Barrier this id or
   * bind fails.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * A ConstraintLayout found among the root's children by id, separate from the
   * DetailsMotionLayout held in rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final View sectionDividerOne;

  @NonNull
  public final View sectionDividerTwo;

  /**
   * There are twenty-four parameters, in an order unlike the field declarations. Many share a
   * type: six plain View, five TextView, four ImageView and two each of ConstraintLayout and
   * DetailsMotionLayout. An argument put in the wrong place in bind therefore compiles and binds
   * the wrong view.
   */
  private DetailsBinding(@NonNull DetailsMotionLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ActionCardComposableView actionCard,
      @NonNull LinearLayout buttonRow, @NonNull TextView headerText, @NonNull View separatorOne,
      @NonNull View separatorTwo, @NonNull View separatorThree, @NonNull TextView sectionTitle,
      @NonNull View sectionDividerOne, @NonNull View sectionDividerTwo,
      @NonNull ImageView statusIcon, @NonNull DetailsMotionLayout detailsMotion,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View footerDivider,
      @NonNull RecyclerView itemsList, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull Barrier contentBarrier, @NonNull ConstraintLayout bottomLayout,
      @NonNull Button actionButton, @NonNull ImageView actionIcon, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.buttonRow = buttonRow;
    this.detailsMotion = detailsMotion;
    this.headerText = headerText;
    this.itemsList = itemsList;
    this.footerDivider = footerDivider;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.statusIcon = statusIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.contentBarrier = contentBarrier;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.sectionTitle = sectionTitle;
    this.sectionDividerOne = sectionDividerOne;
    this.sectionDividerTwo = sectionDividerTwo;
  }

  @Override
  @NonNull
  public DetailsMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false supplies layout parameters from the parent while
    // leaving the add to the next step.
    View root = inflater.inflate(ResourceIdsGroupR.detailsLayout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so the exception reports the first missing view in
    // this sequence. For example, with both sectionTitle and actionText absent, only sectionTitle
    // is named.
    missingId: {
      id = ResourceIds.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionCard;
      ActionCardComposableView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = ResourceIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.detailsHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.dividerTop;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = ResourceIds.dividerMiddle;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      id = ResourceIds.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.sectionDividerStart;
      View sectionDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerOne == null) {
        break missingId;
      }

      id = ResourceIds.sectionDividerEnd;
      View sectionDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.headerIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a DetailsMotionLayout throws
      // ClassCastException only after the first eleven views are found; if one of those is
      // missing, the NullPointerException is thrown instead.
      DetailsMotionLayout detailsMotion = (DetailsMotionLayout) rootView;

      id = ResourceIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ResourceIds.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ResourceIds.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot and detailsMotion return the same view.
      return new DetailsBinding((DetailsMotionLayout) rootView, rootLayout, actionCard, buttonRow,
          headerText, separatorOne, separatorTwo, separatorThree, sectionTitle, sectionDividerOne,
          sectionDividerTwo, statusIcon, detailsMotion, primaryText, secondaryText, footerDivider,
          itemsList, leftIcon, rightIcon, contentBarrier, bottomLayout, actionButton, actionIcon,
          actionText);
    }
    // Reached only through a break, when id holds the missing view's id; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
