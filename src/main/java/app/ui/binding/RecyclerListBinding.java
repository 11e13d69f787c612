package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.navigation3.ResourceIds;

/**
 * ViewBinding class for the recycler list layout.
 *
 * This ViewBinding class contains references to the views within the recycler list layout,
 * eliminating the need for findViewById calls.
 *
 * The layout contains a title TextView, a Guideline, a Button, a RecyclerView for the list items
 * and a second TextView.
 */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order is titleText, guideline, actionButton, dialogList, emptyText. titleText and
   * emptyText are both TextView, so swapping them compiles but binds the wrong views.
   */
  private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                              @NonNull Guideline guideline,
                              @NonNull Button actionButton, @NonNull RecyclerView dialogList,
                              @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.guideline = guideline;
    this.actionButton = actionButton;
    this.dialogList = dialogList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the recycler list layout without attaching it to a parent.
   *
   * @param inflater The LayoutInflater object to inflate the layout.
   * @return A new {@link RecyclerListBinding} bound to the inflated layout.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from its layout attributes until
    // it is added to a parent later.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the recycler list layout into a {@link RecyclerListBinding} object.
   *
   * @param inflater The LayoutInflater object to inflate the layout.
   * @param parent The parent view that the inflated layout will be attached to (or null if the layout will not be attached yet).
   * @param attachToParent Whether the inflated layout should be attached to the parent view.
   *
   * @return  A new {@link RecyclerListBinding} object bound to the inflated layout's views.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the inflated root, not parent, so bind searches the right
    // view. A non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to a {@link RecyclerListBinding} object, allowing access to its views without the need for
   * {@link android.view.View#findViewById(int)} calls.
   * If any required view is missing from the provided view hierarchy, a {@link NullPointerException}
   * is thrown.
   *
   * @param rootView The root view of the layout from which the {@link RecyclerListBinding} instance will be created.
   *
   * @return A new {@link RecyclerListBinding} instance bound to the root view and its child views.
   *
   * @throws NullPointerException if any required view cannot be found in the provided `rootView`'s hierarchy.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Lookup order is titleText, guideline, actionButton, list, footerText. After the first miss,
    // id names that view in the error.
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      // emptyText is filled from the footerText id.
      id = ResourceIds.footerText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast runs only after all five views are found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new RecyclerListBinding((ConstraintLayout) rootView, titleText, guideline, actionButton, dialogList, emptyText);
    }
    // The message carries the resource name of the first missing id. An unknown id makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
