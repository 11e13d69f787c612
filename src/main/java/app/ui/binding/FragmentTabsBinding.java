/*
 * Binds the children of a ConstraintLayout-rooted layout into final fields. inflate creates the
 * view and delegates to bind. bind checks seven child ids in order and throws on the first one
 * missing. Otherwise it casts the root and builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class FragmentTabsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final FragmentContainerView fragmentContainer;

  public final TextView firstText;

  public final TextView secondText;

  public final Button actionButton;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private FragmentTabsBinding(ConstraintLayout rootView, TextView titleText,
      FragmentContainerView fragmentContainer, TextView firstText, TextView secondText,
      Button actionButton, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.fragmentContainer = fragmentContainer;
    this.firstText = firstText;
    this.secondText = secondText;
    this.actionButton = actionButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToParent false and then adds the root itself, so bind receives the
   * layout's own root rather than the parent that inflate returns when attaching; parent still
   * supplies layout params. A true flag with a null parent fails at addView with
   * NullPointerException.
   */
  public static FragmentTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTabsBinding bind(View rootView) {
    int id;
    // The first null lookup exits this block with id still set to that lookup, and the code after
    // the block turns the id into an exception.
    missingId: {
      // Several id constants differ from their field names, e.g. titleText comes from
      // ViewIds.tabsTitleText and tabLayout from ViewIds.tabsLayout.
      id = ViewIds.tabsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.tabsActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.tabsLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabsViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before a root of the wrong type would raise ClassCastException.
      return new FragmentTabsBinding((ConstraintLayout) rootView, titleText, fragmentContainer,
          firstText, secondText, actionButton, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
