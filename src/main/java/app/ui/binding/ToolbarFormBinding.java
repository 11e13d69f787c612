/*
 * Binds the toolbar_form resource, whose root is a ConstraintLayout, to twenty-five public fields
 * covering cards, an app bar with a collapsing toolbar, a scrolling form with name and email
 * inputs, a checkbox, a progress view and a submit button. inflate builds the tree, optionally
 * adds it to parent, and passes the root to bind. bind looks up every child by id in a fixed
 * order, stopping at the first absent one and throwing an exception that names it. Only when all
 * are found does it cast the root and build the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brivarix.uikit.view.ProgressView;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

/**
 * View binding тип для layout {@link LayoutIds#toolbar_form}.
 */
public final class ToolbarFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cardFirst and cardSecond are two separate MaterialCardView children, each required; if either
   * is absent, bind throws.
   */
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * A Flow helper found by id like any view; this class only holds it and sets no referenced ids.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the child with id icon_image.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A ConstraintLayout child found by content_layout, distinct from the root ConstraintLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the child with id root_container; since findChildViewById skips rootView itself,
   * this is a descendant distinct from the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * nameInput and nameInputLayout are looked up separately by their own ids; the class does not
   * check that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * Found by agree_check_box; its checked state is not read or set anywhere in this class.
   */
  @NonNull
  public final MaterialCheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ProgressView progressView;

  /**
   * The NestedScrollView found by scroll_view; the form fields are held directly rather than
   * reached through it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from submit_button; no click listener is attached here, so callers wire it themselves.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes each view only after checking it is non-null.
   */
  private ToolbarFormBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialCardView cardFirst, @NonNull final MaterialCardView cardSecond,
      @NonNull final LinearLayout linearContainer, @NonNull final Flow flow,
      @NonNull final TextView titleText, @NonNull final ImageView headerImage,
      @NonNull final CollapsingToolbarLayout collapsingToolbar,
      @NonNull final ConstraintLayout contentLayout, @NonNull final CoordinatorLayout coordinator,
      @NonNull final LinearLayout bottomBar, @NonNull final TextView subtitleText,
      @NonNull final ImageView closeIcon, @NonNull final TextView actionText,
      @NonNull final ImageView menuIcon, @NonNull final AppBarLayout appBar,
      @NonNull final TextInputEditText nameInput, @NonNull final TextInputLayout nameInputLayout,
      @NonNull final MaterialCheckBox agreeCheckBox, @NonNull final TextView agreeText,
      @NonNull final TextInputEditText emailInput,
      @NonNull final TextInputLayout emailInputLayout, @NonNull final ProgressView progressView,
      @NonNull final NestedScrollView scrollView, @NonNull final Button submitButton,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.linearContainer = linearContainer;
    this.flow = flow;
    this.titleText = titleText;
    this.headerImage = headerImage;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.bottomBar = bottomBar;
    this.subtitleText = subtitleText;
    this.closeIcon = closeIcon;
    this.actionText = actionText;
    this.menuIcon = menuIcon;
    this.appBar = appBar;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeText = agreeText;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.progressView = progressView;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Because inflate passes attachToRoot false, the returned View is the inflated
    // ConstraintLayout rather than parent, while parent still supplies layout params.
    final View root = inflater.inflate(LayoutIds.toolbar_form, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarFormBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view not found.
    int id;
    missingId:
    {
      id = ViewIds.card_first;
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // id but of another class throws ClassCastException instead of reaching the null check.
      final MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ViewIds.card_second;
      final MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = ViewIds.linear_container;
      final LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ViewIds.flow;
      final Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // headerImage is filled from icon_image, the same id name MotionLottieBinding uses for its
      // iconImage.
      id = ViewIds.icon_image;
      final ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      final CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.root_container;
      final CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar;
      final LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.close_icon;
      final ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.action_text;
      final TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.menu_icon;
      final ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // appBar, collapsingToolbar and toolbar are each found independently by id anywhere under
      // the root; nesting among them is not checked here.
      id = ViewIds.app_bar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.name_input;
      final TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.name_input_layout;
      final TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = ViewIds.agree_check_box;
      final MaterialCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.agree_text;
      final TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      final TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.email_input_layout;
      final TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      // progress_view is checked after the inputs, so with both email_input_layout and
      // progress_view absent the message names email_input_layout.
      id = ViewIds.progress_view;
      final ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // toolbar is the last lookup, so if several ids are absent only the earliest in this order,
      // starting from card_first, is reported.
      id = ViewIds.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty-five lookups, so a wrong root
      // type fails with ClassCastException rather than a missing-id message.
      return new ToolbarFormBinding((ConstraintLayout) rootView, cardFirst, cardSecond,
          linearContainer, flow, titleText, headerImage, collapsingToolbar, contentLayout, coordinator,
          bottomBar, subtitleText, closeIcon, actionText, menuIcon, appBar, nameInput,
          nameInputLayout, agreeCheckBox, agreeText, emailInput, emailInputLayout, progressView,
          scrollView, submitButton, toolbar);
    }
    // For example, if every child except email_input is present, the break at that check leaves id
    // as ViewIds.email_input and the message ends with its name, of the form
    // package:id/email_input.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
