/*
 * Overload of debounceClickable that also forwards an interaction source and an indication to
 * clickable, so callers can share press state or replace the ripple. It applies the same rule: a
 * click reaches onClick only when at least intervalMillis have passed since the last accepted one.
 */
package uikit

import android.annotation.SuppressLint
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource?,
    @SuppressLint("ModifierFactoryExtensionFunction") indication: Indication?,
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    intervalMillis: Long = 800,
    onClick: () -> Unit
) = composed {

    // Only accepted clicks update this timestamp, so repeated taps inside the window do not extend
    // it: with 800 ms, taps at 0, 500 and 900 ms run onClick at 0 and at 900.
    var lastClickTime by remember {
        mutableStateOf(0L)
    }

    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = {
            // Ignore clicks arriving sooner than intervalMillis after the last accepted one
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime < intervalMillis) return@clickable

            lastClickTime = currentClickTime
            onClick()
        }
    )
}
