package ru.brivarix.uikit.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a PIN or a confirmation code: digits only, at most {@link #getMaxLength()} of them.
 * Each time the text reaches the maximum length the {@link OnPinEnteredListener} gets the whole
 * text. The error state is shown through the activated state, so a background selector with
 * state_activated can draw it.
 */
public class PinEditText extends AppCompatEditText {

    /** Called with the entered code once it is as long as the maximum length. */
    public interface OnPinEnteredListener {
        void onPinEntered(@NonNull CharSequence pin);
    }

    private static final int DEFAULT_MAX_LENGTH = 4;

    private int maxLength = DEFAULT_MAX_LENGTH;
    private boolean error;
    @Nullable
    private OnPinEnteredListener onPinEnteredListener;

    public PinEditText(@NonNull Context context) {
        this(context, null);
    }

    public PinEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(maxLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onPinEnteredListener != null && s.length() >= maxLength) {
                    onPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** Limits the input to {@code length} characters; longer text already entered is cut. */
    public void setMaxLength(int length) {
        maxLength = length;
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
        Editable text = getText();
        if (text != null && text.length() > length) {
            text.delete(length, text.length());
        }
    }

    public void setOnPinEnteredListener(@Nullable OnPinEnteredListener listener) {
        onPinEnteredListener = listener;
    }

    public boolean isError() {
        return error;
    }

    /** Marks the entered code as wrong (true) or clears the mark (false). */
    public void setError(boolean error) {
        this.error = error;
        setActivated(error);
    }

    /** Empties the input. */
    public void clear() {
        setText("");
    }
}
