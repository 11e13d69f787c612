/*
 * Holds typed references to the views of the calendar layout, so callers do not repeat id lookups.
 * inflate builds the layout and passes its root to bind. bind looks up each required child in a
 * fixed order and wraps the header child in its own binding. It then either returns an instance
 * with every field set, or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

/**
 * Every public field is non-null once an instance exists, because bind throws before it reaches
 * the constructor if any lookup fails.
 */
public final class CalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final RecyclerListBinding2 headerBinding;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final HorizontalCalendarView calendarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView dayText;

  private CalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton prevButton,
      @NonNull RecyclerListBinding2 headerBinding, @NonNull ImageButton nextButton,
      @NonNull HorizontalCalendarView calendarView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView monthText, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TextView dayText) {
    this.rootView = rootView;
    this.prevButton = prevButton;
    this.headerBinding = headerBinding;
    this.nextButton = nextButton;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.monthText = monthText;
    this.fragmentContainer = fragmentContainer;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Attaching is done separately below, so bind always receives the
    // same root either way.
    View root = inflater.inflate(LayoutIds.calendar, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must not be null in that case even
      // though it is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if the previous button is found but the header is not, id holds
    // ViewIds.calendarHeader when control reaches the message below.
    int id;
    missingId: {
      id = ViewIds.prevButton;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = ViewIds.calendarHeader;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header child is wrapped in a RecyclerListBinding2 at once. Anything that call throws
      // propagates before the remaining lookups run.
      RecyclerListBinding2 binding_headerBinding = RecyclerListBinding2.bind(headerBinding);

      id = ViewIds.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = app.navigation3.R.id.calendar_view;
      HorizontalCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The root layout is exposed as the content layout as well
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = app.navigation3.R.id.route_map_frag;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed both as the private root and
      // as contentLayout, so the two fields refer to the same view.
      return new CalendarBinding((ConstraintLayout) rootView, prevButton, binding_headerBinding,
          nextButton, calendarView, contentLayout, monthText, fragmentContainer, dayText);
    }
    // Turns the failing integer id into its resource name for the message. Only the first missing
    // view is reported, since the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
