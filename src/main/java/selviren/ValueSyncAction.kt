/*
 * Frame callback for animateTo that copies the Animatable's current value into a MutableState, so
 * the stored progress tracks the drawn bar.
 */
package selviren

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

internal class ValueSyncAction(private val state: MutableState<Float>) :
    (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(it: Animatable<Float, AnimationVector1D>) {
        state.value = it.value
    }
}
