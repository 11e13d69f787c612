/*
 * Binds a MotionLayout form with two text inputs, image buttons, a four-option radio group and
 * several text views. inflate creates it from the radioForm layout and delegates to bind. bind
 * looks up twenty-one required children in order, casts the root to MotionLayout after the fourth
 * lookup, and throws a NullPointerException naming the first id not found. The root is passed in
 * twice, becoming both the private root and the public motionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * MotionLayout-based form with inputs and radio buttons.
 */
public final class RadioFormBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootLayout;

  /**
   * Same object as rootLayout, because bind passes the cast root in both constructor slots.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Bound to the labelText id.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Bound to the frame id, the same id PinCodeBinding2 binds to its frame field.
   */
  @NonNull
  public final FrameLayout frameStart;

  @NonNull
  public final FrameLayout frameEnd;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageButton buttonStart;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final ImageButton buttonEnd;

  /**
   * The RadioGroup and the four MaterialRadioButton fields are each looked up from the root by id.
   * bind does not check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final MaterialRadioButton optionOne;

  @NonNull
  public final MaterialRadioButton optionTwo;

  @NonNull
  public final MaterialRadioButton optionThree;

  @NonNull
  public final MaterialRadioButton optionFour;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters follow bind's lookup order. There are four TextView, four MaterialRadioButton and
   * two each of TextInputEditText, TextInputLayout, FrameLayout, ImageView, ImageButton and View
   * parameters, plus the root twice, so a swapped argument of the same type compiles.
   */
  private RadioFormBinding(@NonNull final MotionLayout rootLayout,
      @NonNull final TextInputEditText inputText, @NonNull final TextInputLayout inputLayout,
      @NonNull final View divider, @NonNull final TextView titleText,
      @NonNull final MotionLayout motionLayout, @NonNull final TextView subtitleText,
      @NonNull final ImageView iconImage, @NonNull final FrameLayout frameStart,
      @NonNull final FrameLayout frameEnd, @NonNull final ImageView imageEnd,
      @NonNull final ImageButton buttonStart, @NonNull final TextInputEditText secondInput,
      @NonNull final TextInputLayout secondInputLayout, @NonNull final ImageButton buttonEnd,
      @NonNull final RadioGroup optionGroup, @NonNull final TextView captionText,
      @NonNull final View separator, @NonNull final MaterialRadioButton optionOne,
      @NonNull final MaterialRadioButton optionTwo,
      @NonNull final MaterialRadioButton optionThree,
      @NonNull final MaterialRadioButton optionFour, @NonNull final TextView footerText) {
    this.rootLayout = rootLayout;
    this.inputText = inputText;
    this.inputLayout = inputLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.motionLayout = motionLayout;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.frameStart = frameStart;
    this.frameEnd = frameEnd;
    this.imageEnd = imageEnd;
    this.buttonStart = buttonStart;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.buttonEnd = buttonEnd;
    this.optionGroup = optionGroup;
    this.captionText = captionText;
    this.separator = separator;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(ResourceIdsGroupR.radioForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if optionThree is missing, the first eighteen
    // lookups pass and the exception names optionThree's resource.
    int id = ResourceIds.inputText;
    missingId: {
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after four successful lookups. A missing inputText, inputLayout, divider or
      // titleText is reported first. Otherwise a wrong root type throws ClassCastException before
      // labelText is looked up.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ResourceIds.labelText;
      // subtitleText comes from the labelText id, which PinCodeBinding2 binds to labelText and
      // SwitchRowBinding binds to titleText.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.frame;
      FrameLayout frameStart = ViewBindings.findChildViewById(rootView, id);
      if (frameStart == null) {
        break missingId;
      }

      id = ResourceIds.frameEnd;
      FrameLayout frameEnd = ViewBindings.findChildViewById(rootView, id);
      if (frameEnd == null) {
        break missingId;
      }

      id = ResourceIds.imageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = ResourceIds.buttonStart;
      ImageButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = ResourceIds.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ResourceIds.secondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.buttonEnd;
      ImageButton buttonEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = ResourceIds.optionGroup;
      // Found from the root like every other child, so the option buttons below are not searched
      // inside it.
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.optionOne;
      // Each option button is found from rootView rather than from optionGroup, so a button placed
      // outside the group still binds without error.
      MaterialRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = ResourceIds.optionTwo;
      MaterialRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = ResourceIds.optionThree;
      MaterialRadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = ResourceIds.optionFour;
      MaterialRadioButton optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // motionLayout fills the first and the sixth argument, the root slot and the motionLayout
      // slot.
      return new RadioFormBinding(motionLayout, inputText, inputLayout,
          divider, titleText, motionLayout, subtitleText, iconImage,
          frameStart, frameEnd, imageEnd, buttonStart,
          secondInput, secondInputLayout, buttonEnd, optionGroup,
          captionText, separator, optionOne, optionTwo,
          optionThree, optionFour, footerText);
    }

    // Reached only through a break. getResourceName formats the id of the failed lookup for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
  }
}
