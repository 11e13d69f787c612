/*
 * Holds typed references to the views of the action card layout, so callers reach them without
 * repeated ID lookups. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, and hands the root to bind; bind can also be called directly on a tree that already
 * exists. bind looks up each child by ID in a fixed order, casts the root to MotionLayout, and
 * passes everything to the private constructor. An instance therefore exists only when every
 * required view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the private root, because bind fills both from rootView.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView caption;

  private ActionCardBinding(@NonNull MotionLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull View divider, @NonNull View background,
      @NonNull ImageView icon, @NonNull MotionLayout motionLayout, @NonNull TextView subtitle,
      @NonNull ImageView arrow, @NonNull RecyclerView itemList, @NonNull View footer,
      @NonNull TextView caption) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.divider = divider;
    this.background = background;
    this.icon = icon;
    this.motionLayout = motionLayout;
    this.subtitle = subtitle;
    this.arrow = arrow;
    this.itemList = itemList;
    this.footer = footer;
    this.caption = caption;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout parameters for it; attaching is done separately below.
    View root = inflater.inflate(LayoutIds.action_card, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // divider is filled from the view with ID header, and background below from the view with ID
      // divider, so field names and IDs must be kept apart when editing the layout.
      id = ViewIds.header;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is taken by cast rather than by ID lookup; a root that is not a MotionLayout
      // throws ClassCastException here, but only after the five lookups above have succeeded.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ActionCardBinding((MotionLayout) rootView, actionButton, titleText, divider,
          background, icon, motionLayout, subtitle, arrow, itemList, footer, caption);
    }
    // id still holds the last ID tried, so the message names the first view missing in lookup
    // order; e.g. if the title text is absent, id is ViewIds.title_text and the resource name of
    // that ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
