/*
 * Binds a ConstraintLayout-rooted layout with one required TextView. bind looks it up by
 * ViewIds.textView and builds the instance, or throws naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;

public final class SingleTextBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textView;

  private SingleTextBinding2(ConstraintLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SingleTextBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after the
      // text lookup has succeeded.
      return new SingleTextBinding2((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
