package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import navigation.LayoutIds;
import navigation.ViewIds;

/**
 * Binding for a ConstraintLayout root that only wraps an included keypad layout.
 */
public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTitleBinding included;

  private ContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageTitleBinding included) {
    this.rootView = rootView;
    this.included = included;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to the error below.
    int id;
    missingId: {
      id = ViewIds.keypad;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Only the presence of the include's root is checked here. Its children are bound by
      // ImageTitleBinding.bind, and anything that method throws passes through uncaught.
      ImageTitleBinding binding_included = ImageTitleBinding.bind(included);

      return new ContainerBinding((ConstraintLayout) rootView, binding_included);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate keeps root as this layout's own view, which bind requires.
    View root = inflater.inflate(LayoutIds.container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
