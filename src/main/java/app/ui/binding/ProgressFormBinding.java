/*
 * Binds a MotionLayout form holding two text inputs, icons, a progress view and spacing views.
 * inflate creates it from the progressForm layout and calls bind. bind looks up thirteen required
 * children in order, casts the root to MotionLayout partway through, and throws naming the first
 * missing id. The root ends up stored twice, as the private root and as the public motionLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brivarix.safety.family.core.view.KeyboardEditText;
import ru.brivarix.uikit.view.ProgressView;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * MotionLayout-based form with input fields and a progress view.
 */
public final class ProgressFormBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootLayout;

  /**
   * Same object as rootLayout, typed as MotionLayout just like the value getRoot returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final KeyboardEditText keyboardInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Space spacer;

  /**
   * Parameters follow bind's lookup order. The root appears first and again as the ninth argument,
   * and several View and ImageView slots sit side by side, so a swapped argument compiles.
   */
  private ProgressFormBinding(@NonNull final MotionLayout rootLayout,
      @NonNull final TextInputLayout inputLayout, @NonNull final ImageView iconImage,
      @NonNull final TextView titleText, @NonNull final View leftView,
      @NonNull final View rightView, @NonNull final Space spacer,
      @NonNull final ImageView startIcon, @NonNull final MotionLayout motionLayout,
      @NonNull final ImageView endIcon, @NonNull final KeyboardEditText keyboardInput,
      @NonNull final TextInputLayout codeLayout, @NonNull final TextInputEditText codeInput,
      @NonNull final ProgressView progressView, @NonNull final View bottomView) {
    this.rootLayout = rootLayout;
    this.inputLayout = inputLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.leftView = leftView;
    this.rightView = rightView;
    this.spacer = spacer;
    this.startIcon = startIcon;
    this.motionLayout = motionLayout;
    this.endIcon = endIcon;
    this.keyboardInput = keyboardInput;
    this.codeLayout = codeLayout;
    this.codeInput = codeInput;
    this.progressView = progressView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters. parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(ResourceIdsGroupR.progressForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressFormBinding bind(@NonNull View rootView) {
    // The first lookup uses the mainInputLayout id. id is reassigned before each later lookup, so
    // a break leaves it on the missing view's id.
    int id = ResourceIds.mainInputLayout;
    missingId: {
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.formIcon;
      // iconImage comes from the formIcon id, and titleText below from formTitleText.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // rightView is taken from the divider id, and bottomView later from the separator id.
      // RadioFormBinding binds these same two ids to its divider and separator fields.
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = ResourceIds.progressSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.trailingImage;
      // startIcon uses the trailingImage id, which PinCodeBinding2 binds to its trailingImage
      // field.
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      // The cast sits between lookups. If any of the first seven lookups fails, the missing-view
      // error wins. Otherwise a root that is not a MotionLayout throws ClassCastException before
      // endIcon is checked.
      MotionLayout motionLayout = (MotionLayout) rootView;
      id = ResourceIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondInput;
      // keyboardInput and codeLayout use the secondInput and secondInputLayout ids.
      // RadioFormBinding maps these ids to fields of the same names, but with different view types
      // for the input.
      KeyboardEditText keyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (keyboardInput == null) {
        break missingId;
      }

      id = ResourceIds.secondInputLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = ResourceIds.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ResourceIds.progressView;
      // ProgressView is a project view type; a view of another class under this id fails the
      // implicit cast on assignment.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // motionLayout fills both the root slot and the later motionLayout slot, so rootLayout and
      // motionLayout are the same object.
      return new ProgressFormBinding(motionLayout, inputLayout,
          iconImage, titleText, leftView, rightView,
          spacer, startIcon, motionLayout, endIcon,
          keyboardInput, codeLayout, codeInput, progressView,
          bottomView);
    }

    // Reached only through a break. getResourceName formats the stored id for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
