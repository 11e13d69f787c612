/*
 * Binds the children of a MotionLayout-rooted layout combining tabs, a pager, a progress view and
 * several texts. inflate creates the layout and passes its root to bind. bind checks thirteen
 * child ids in order and throws naming the first one absent. Otherwise it builds the instance with
 * the root stored twice, as rootView and as motionRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.LayoutIds;
import resources.ViewIds;

import com.google.android.material.tabs.TabLayout;

import ru.brivarix.uikit.view.ProgressView;

public final class ProgressTabsBinding implements ViewBinding {
  private final MotionLayout rootView;

  public final Button actionButton;

  public final View divider;

  public final TextView titleText;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public final TextView subtitleText;

  public final View separator;

  public final ConstraintLayout contentLayout;

  public final ImageView logoImage;

  /**
   * Not looked up: bind casts the root into this field, so it and getRoot always refer to one
   * MotionLayout.
   */
  public final MotionLayout motionRoot;

  public final ProgressView progressView;

  public final View footerView;

  public final TextView captionText;

  public final TextView hintText;

  /**
   * Private constructor taking fourteen views in a fixed order; several share the TextView or View
   * type, so a reordered call would still compile and bind the wrong views.
   */
  private ProgressTabsBinding(MotionLayout rootView, Button actionButton, View divider,
      TextView titleText, TabLayout tabLayout, ViewPager2 viewPager, TextView subtitleText,
      View separator, ConstraintLayout contentLayout, ImageView logoImage, MotionLayout motionRoot,
      ProgressView progressView, View footerView, TextView captionText, TextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.subtitleText = subtitleText;
    this.separator = separator;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.motionRoot = motionRoot;
    this.progressView = progressView;
    this.footerView = footerView;
    this.captionText = captionText;
    this.hintText = hintText;
  }

  @Override
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and only then adds to parent when asked, so the root handed to bind is the
   * inflated MotionLayout; with attachToParent true, parent must not be null or addView throws.
   */
  public static ProgressTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.progressTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressTabsBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks here with id naming it; lookups are ordered, so if both separator
    // and progressView are missing, only separator is reported.
    missingId: {
      id = ViewIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // contentLayout is a nested ConstraintLayout found by id like any other child; only the
      // outer root is obtained by casting.
      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Casting before the progressView lookup means a root of another type raises
      // ClassCastException here, before the last four ids are checked.
      MotionLayout motionRoot = (MotionLayout) rootView;

      id = ViewIds.progressView;
      // ProgressView is a custom view type; the typed assignment fails with ClassCastException if
      // the view under this id is of another class.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // hintText reads the shared ViewIds.textView id rather than one named after the field.
      id = ViewIds.textView;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ProgressTabsBinding((MotionLayout) rootView, actionButton, divider, titleText,
          tabLayout, viewPager, subtitleText, separator, contentLayout, logoImage, motionRoot,
          progressView, footerView, captionText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
