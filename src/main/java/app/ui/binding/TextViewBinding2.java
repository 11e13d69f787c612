/*
 * Binds a layout that is a single TextView: bind casts the given root, and both getRoot and
 * textView return that same view, with no child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding тип для layout с корнем {@code TextView}.
 */
public final class TextViewBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private TextViewBinding2(@NonNull final TextView rootView, @NonNull final TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding2 bind(@NonNull final View rootView) {
    // A null root gets a NullPointerException with message rootView; a non-TextView root fails at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final TextView textView = (TextView) rootView;
    return new TextViewBinding2(textView, textView);
  }
}
