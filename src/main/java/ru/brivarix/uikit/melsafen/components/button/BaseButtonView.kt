/*
 * Serves as the base for Compose-backed buttons whose text, click action, state and style are held
 * in Compose state, so changing any of them redraws the content that subclasses supply. The
 * initial text, state and style are read from XML attributes in init. The View enabled,
 * click-listener and text setters then write into that same state.
 */
package ru.brivarix.uikit.melsafen.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.status.Level
import avatar.ButtonStyleable
import ui.base.BaseComposeView
import utils.emptyString

abstract class BaseButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseComposeView(context, attrs, defStyleAttr) {
    var modifier by mutableStateOf(Modifier)
    var onClick by mutableStateOf<() -> Unit>({})
    var text by mutableStateOf<String>(String.emptyString())
    protected var buttonState by mutableStateOf<ButtonState>(ButtonState.ENABLED)
    protected var buttonStyle by mutableStateOf<Level>(Level.PRIMARY)

    init {
        // Attributes must all be read before the recycle call below returns the array.
        val typedArray = context.obtainStyledAttributes(
            attrs, ButtonStyleable.BaseButtonView, 0, 0
        )

        text = typedArray.getString(ButtonStyleable.BaseButtonView_text) ?: String.emptyString()

        // Attribute value 0 maps to enabled, 1 to disabled and 2 to loading; a missing or unknown
        // value falls back to enabled.
        buttonState = when (typedArray.getInt(ButtonStyleable.BaseButtonView_buttonState, 0)) {
            0 -> ButtonState.ENABLED
            1 -> ButtonState.DISABLED
            2 -> ButtonState.LOADING
            else -> ButtonState.ENABLED
        }

        // 0, 1 and 2 map to primary, secondary and error; any other value gives primary.
        buttonStyle = when (typedArray.getInt(ButtonStyleable.BaseButtonView_buttonStyle, 0)) {
            0 -> Level.PRIMARY
            1 -> Level.SECONDARY
            2 -> Level.ERROR
            else -> Level.PRIMARY
        }

        typedArray.recycle()
    }

    /**
     * Declared after init so it sees the buttonState read from XML. It is evaluated on each read, so
     * it follows later state changes.
     */
    private val loading get() = buttonState == ButtonState.LOADING

    fun isLoading(): Boolean = loading

    /**
     * Both DISABLED and LOADING report false.
     */
    override fun isEnabled(): Boolean = buttonState == ButtonState.ENABLED

    override fun setEnabled(enabled: Boolean) {
        // Passing true also ends a loading state, since only ENABLED or DISABLED can be set here.
        buttonState = if (enabled) ButtonState.ENABLED else ButtonState.DISABLED
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // A null listener turns clicks into a no-op; otherwise the listener receives this view.
        onClick = { onClickListener?.onClick(this@BaseButtonView) }
    }

    /** Sets the button text; same as assigning [text]. */
    @JvmName("setButtonText")
    fun setText(value: String) {
        text = value
    }

    /** Sets the action run when the button is clicked; same as assigning [onClick]. */
    @JvmName("setButtonOnClick")
    fun setOnClick(action: () -> Unit) {
        onClick = action
    }

    fun setStyle(style: Level) {
        buttonStyle = style
    }

    enum class ButtonState {
        ENABLED,
        DISABLED,
        LOADING
    }
}
