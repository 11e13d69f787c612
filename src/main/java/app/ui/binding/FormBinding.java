package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.navigation3.ResourceIds;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brivarix.uikit.view.ProgressView;

/**
 * Binding class for the elements in the form layout.
 * Provides references to all the views in the layout.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Represents the ImageButton in the form, used to close the view.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView image;

  /**
   * A TextInputEditText element for capturing user input within the form.
   */
  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * Represents a Guideline component used in layout positioning.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Represents the progress view component used
   * to display the loading or submission state.
   */
  @NonNull
  public final ProgressView progressView;

  /**
   * Represents the submit button in the form.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Parameter order follows the lookup order in bind, not field order. Four parameters are
   * TextView (titleText, subtitleText, errorText, footerText), so a misplaced argument compiles
   * but binds the wrong view.
   */
  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView titleText, @NonNull ImageButton closeButton,
      @NonNull TextView subtitleText,
      @NonNull Guideline guideline,
      @NonNull TextInputEditText inputText, @NonNull TextInputLayout inputLayout,
      @NonNull Button submitButton, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView errorText, @NonNull ProgressView progressView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.guideline = guideline;
    this.inputText = inputText;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.errorText = errorText;
    this.progressView = progressView;
    this.footerText = footerText;
  }

  /**
   * Returns the root view of the layout.
   *
   * @return The {@link ConstraintLayout} that serves as the root of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the form layout and binds it.
   *
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @param parent The parent ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return A new {@link FormBinding} bound to the inflated layout.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params while inflate returns the inflated root. With
    // true, it would return parent, and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the form layout.
   *
   * @param rootView The root view of the inflated layout.
   * @return A new {@link FormBinding} bound to the provided root view.
   * @throws NullPointerException if any of the required views are missing from the inflated layout.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Twelve views are looked up in this order. No lookup runs after the first miss, and id then
    // names the missing view.
    int id;
    missingId: {
      id = ResourceIds.formImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // titleText is filled from the formTitle id, not from the titleText id.
      id = ResourceIds.formTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // subtitleText is filled from the titleText id. Field names and ids do not match one to one
      // here.
      id = ResourceIds.titleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.inputText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The submitButton field receives the view with the actionButton id.
      id = ResourceIds.actionButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast runs only after all twelve views are found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FormBinding((ConstraintLayout) rootView, image, titleText, closeButton, subtitleText, guideline, editText, inputLayout, button, checkBox, errorText, progressView, footerText);
    }
    // This is reached only through a break. The message carries the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
