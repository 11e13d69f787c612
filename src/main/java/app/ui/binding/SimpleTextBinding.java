/*
 * Wraps a layout whose root is a single TextView. bind performs no child lookups and exposes that
 * root both through getRoot and as textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SimpleTextBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the text view
    TextView textView = (TextView) rootView;

    // The root must be a TextView, or the cast above throws a ClassCastException.
    return new SimpleTextBinding((TextView) rootView, textView);
  }
}
