/*
 * Gives typed access to a ConstraintLayout screen from the two_tabs_fragment layout with a
 * TabLayout, a ViewPager2, a FragmentContainerView and two header texts. inflate creates the tree
 * and may attach it to a parent before handing the root to bind. bind looks up the five children
 * by ID in a fixed order and builds the instance only when all exist, otherwise throwing with the
 * resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class TabsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private TabsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager, @NonNull FragmentContainerView container, @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.root = rootView;
    this.tabs = tabs;
    this.pager = pager;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; attaching happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.two_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      // tabs comes from the tab_layout ID, while title and subtitle below come from header_title
      // and header_subtitle.
      id = ViewIds.tab_layout;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.header_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.header_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast runs after all five lookups, so missing children are reported before a wrong
      // root type would raise ClassCastException.
      return new TabsFragmentBinding((ConstraintLayout) rootView, tabs, pager, container, title,
          subtitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message, e.g. the
    // fragment_container entry when the container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
