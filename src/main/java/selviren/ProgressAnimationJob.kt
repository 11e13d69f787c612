/*
 * Runs one animation of an Animatable toward a target, copying each frame into a progress state
 * and then calling an optional completion callback.
 */
package selviren

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ProgressAnimationJob(
    private val target: Float,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onCompleted: (() -> Unit)?,
    private val durationSpec: State<TweenSpec<Float>>,
    private val progress: MutableState<Float>,
) {
    suspend fun run() {
        // Already heading to this target, so a repeated request neither restarts the animation nor
        // fires onCompleted again.
        if (target == animatable.targetValue) return
        animatable.animateTo(target, durationSpec.spec(), block = ValueSyncAction(progress))
        // Reached only if animateTo finishes; a cancelled animation throws instead, so onCompleted
        // is skipped.
        onCompleted?.invoke()
    }
}
