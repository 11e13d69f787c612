/*
 * Conditional modifier helpers: applyIf runs a modifier chain only when condition is true, and
 * consumePointerEventsIf blocks pointer input to the element's descendants when condition is true.
 * Otherwise both return the receiver unchanged.
 */
package uikit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun Modifier.applyIf(
    condition: Boolean,
    run: @Composable Modifier.() -> Modifier
): Modifier {
    return if (condition) {
        run()
    } else {
        this
    }
}

fun Modifier.consumePointerEventsIf(condition: Boolean): Modifier {
    return if (condition) {
        // The Unit key keeps one input coroutine alive across recompositions.
        this.pointerInput(Unit) {
            awaitPointerEventScope {
                // Consume every event in the initial pass so nothing below receives it
                while (true) {
                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach {
                        it.consume()
                    }
                }
            }
        }
    } else {
        this
    }
}
