/*
 * Wraps a root that is itself a TextView and exposes it both through getRoot and as textView; bind
 * performs no child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding3 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private TextViewBinding3(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding3 bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get the same instance, and a root of another class throws ClassCastException
    // here.
    TextView textView = (TextView) view;
    return new TextViewBinding3((TextView) view, textView);
  }
}
