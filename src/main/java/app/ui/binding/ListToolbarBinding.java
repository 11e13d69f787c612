/*
 * Builds typed references for a layout holding a list and a toolbar. inflate creates the view from
 * the listToolbar layout and delegates to bind. bind casts the root to LinearLayout, then requires
 * the list and toolbar children in that order, throwing with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * View binding for a linear layout that holds a {@link androidx.appcompat.widget.Toolbar} and a list.
 */
public final class ListToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Same instance as rootLayout, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  private ListToolbarBinding(@NonNull final LinearLayout rootLayout,
      @NonNull final LinearLayout contentLayout, @NonNull final RecyclerView list,
      @NonNull final Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. Attachment is
    // done by addView afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIdsGroupR.listToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ListToolbarBinding bind(@NonNull View rootView) {
    // The cast precedes both lookups, so a wrong root type is reported before any missing child.
    LinearLayout contentLayout = (LinearLayout) rootView;
    int id = ResourceIds.list;
    missingId: {
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ListToolbarBinding(contentLayout,
          contentLayout, list, toolbar);
    }

    // Reached only through a break; id then holds whichever of the two lookups failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
