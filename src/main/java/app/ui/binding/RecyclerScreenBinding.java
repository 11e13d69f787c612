/*
 * Binds a ConstraintLayout screen into one object of typed references: a list, toolbar, header,
 * content area, status row, preview, progress bar and several texts. inflate creates the tree from
 * the screen layout and hands it to bind. bind walks fifteen ids in declaration order and throws
 * at the first absent one, so no instance exists with a missing child. The constraintLayout field
 * is the root itself rather than a child found by lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  /**
   * Same instance as the root, so callers may use this field or getRoot interchangeably.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView previewImage;

  /**
   * Must be an android ProgressBar, whereas ProgressButtonBinding maps the same ViewIds.progress
   * to ProgressView; the type depends on the layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so bind is the only path, and bind builds an instance only after every field was
   * found non-null.
   */
  private RecyclerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList,
      @NonNull ImageView iconImage, @NonNull ImageView headerImage, @NonNull TextView headerText, @NonNull ConstraintLayout constraintLayout,
      @NonNull RelativeLayout contentContainer, @NonNull TextView contentText, @NonNull ImageView statusImage,
      @NonNull LinearLayout statusContainer, @NonNull ImageView previewImage, @NonNull ProgressBar progress,
      @NonNull TextView messageText, @NonNull Toolbar toolbar, @NonNull View toolbarDivider, @NonNull TextView labelText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.iconImage = iconImage;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.constraintLayout = constraintLayout;
    this.contentContainer = contentContainer;
    this.contentText = contentText;
    this.statusImage = statusImage;
    this.statusContainer = statusContainer;
    this.previewImage = previewImage;
    this.progress = progress;
    this.messageText = messageText;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.labelText = labelText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is left to the branch below, so it occurs
    // at most once.
    View root = inflater.inflate(Layouts.recyclerScreen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null one with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it identifies the view that was not found.
    int id;
    // Any failed lookup leaves this block with the id of the missing view.
    missingId: {
      id = ViewIds.itemList;
      // Each lookup searches below the root only, so an id set on the root itself would not be
      // found.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // With the first four views present but a root of another type, this throws
      // ClassCastException before the content lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ViewIds.contentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewIds.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Must be the AppCompat Toolbar; a view of another class under this id fails the assignment
      // with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Neighbouring parameters share types, such as iconImage and headerImage, so a swapped pair
      // would still compile; keep the order aligned with the constructor.
      return new RecyclerScreenBinding((ConstraintLayout) rootView, itemList, iconImage, headerImage, headerText, constraintLayout, contentContainer, contentText, statusImage, statusContainer, previewImage, progress, messageText, toolbar, toolbarDivider, labelText, footerText);
    }
    // For example, if only footerText is absent, fourteen lookups succeed, id ends as
    // ViewIds.footerText, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
