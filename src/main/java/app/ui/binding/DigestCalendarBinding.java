/*
 * Gives typed access to the digest calendar screen: a MotionLayout root holding a calendar, two
 * lists, a progress bar, text views, separators and a toolbar. inflate creates the tree from the
 * digest_calendar layout and may attach it to a parent. bind then looks up nine children by ID in
 * a fixed order, takes the root itself as motionLayout, and builds the instance only if all
 * lookups succeed. A missing child ends the lookups and raises a NullPointerException naming that
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;
import ru.brivarix.safety.family.digest.ui.customviews.DigestCalendarView;

public final class DigestCalendarBinding implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final DigestCalendarView calendar;

  /**
   * Same object as root; both come from rootView in bind.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final RecyclerView digestList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  private DigestCalendarBinding(@NonNull MotionLayout rootView, @NonNull View divider,
      @NonNull DigestCalendarView calendar, @NonNull MotionLayout motionLayout,
      @NonNull RecyclerView eventsList, @NonNull RecyclerView digestList,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull View separator,
      @NonNull TextView subtitle, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.divider = divider;
    this.calendar = calendar;
    this.motionLayout = motionLayout;
    this.eventsList = eventsList;
    this.digestList = digestList;
    this.progress = progress;
    this.title = title;
    this.separator = separator;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static DigestCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater does not attach; a non-null parent still provides layout
    // parameters, and the optional addView below does the attaching, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.digest_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigestCalendarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.calendar;
      DigestCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The cast sits between the calendar and events list lookups, so a root that is not a
      // MotionLayout throws ClassCastException only once the divider and calendar were found.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = ViewIds.digest_list;
      RecyclerView digestList = ViewBindings.findChildViewById(rootView, id);
      if (digestList == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // separator is bound from the footer ID and subtitle below from the caption ID, so a changed
      // layout must keep those IDs for these fields.
      id = ViewIds.footer;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DigestCalendarBinding((MotionLayout) rootView, divider, calendar, motionLayout,
          eventsList, digestList, progress, title, separator, subtitle, toolbar);
    }
    // Because id is reassigned before each lookup, it names the view that failed; if only the
    // toolbar is missing, all eight earlier lookups pass and ViewIds.toolbar is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
