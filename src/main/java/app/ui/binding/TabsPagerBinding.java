/*
 * Gives typed access to the tabs pager screen: a MotionLayout root with tabs, a ViewPager2, text
 * views, panels, an IconedButtonView and a footer. inflate builds the tree from the tabs_pager
 * layout and may attach it to a parent, then calls bind. bind looks up eleven children by ID in a
 * fixed order, takes the root itself as motionLayout, and builds the instance only when all are
 * found. The first missing ID ends the lookups and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.brivarix.uikit.view.IconedButtonView;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class TabsPagerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView title;

  @NonNull
  public final View panel;

  @NonNull
  public final View overlay;

  /**
   * Same object as root, since bind passes rootView for both.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final IconedButtonView actionButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View footer;

  @NonNull
  public final TextView caption;

  private TabsPagerBinding(@NonNull MotionLayout rootView, @NonNull View divider,
      @NonNull TextView header, @NonNull TabLayout tabs, @NonNull ViewPager2 pager,
      @NonNull TextView title, @NonNull View panel, @NonNull View overlay,
      @NonNull MotionLayout motionLayout, @NonNull IconedButtonView actionButton,
      @NonNull TextView subtitle, @NonNull View footer, @NonNull TextView caption) {
    this.root = rootView;
    this.divider = divider;
    this.header = header;
    this.tabs = tabs;
    this.pager = pager;
    this.title = title;
    this.panel = panel;
    this.overlay = overlay;
    this.motionLayout = motionLayout;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.footer = footer;
    this.caption = caption;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent's layout parameters here; attachToParent true calls
    // addView on the parent, so the parent must then be non-null.
    View root = inflater.inflate(LayoutIds.tabs_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsPagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // title is bound from the pager_title ID, subtitle below from button_caption and header
      // above from header_text, so field names differ from their IDs.
      id = ViewIds.pager_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root cast falls after seven lookups, so a root that is not a MotionLayout throws
      // ClassCastException only once divider through overlay were found.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.iconed_button;
      IconedButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.button_caption;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      return new TabsPagerBinding((MotionLayout) rootView, divider, header, tabs, pager, title,
          panel, overlay, motionLayout, actionButton, subtitle, footer, caption);
    }
    // id is the last value assigned, naming the view that stopped the lookups; if only the caption
    // is missing, ten lookups pass and the caption ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
