/*
 * Draws a themed TextButton from the text, style, state and click action held by the base class.
 */
package ru.brivarix.uikit.melsafen.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import app.status.TextButton
import theme.MelsafenTheme

open class TextButtonView : BaseButtonView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    @Composable
    override fun Content() {
        MelsafenTheme {
            // enabled comes from isEnabled, so a loading button shows progress while receiving
            // enabled = false.
            TextButton(
                modifier = modifier,
                text = text,
                level = buttonStyle,
                enabled = isEnabled,
                showProgress = isLoading(),
                onClick = onClick
            )
        }
    }
}
