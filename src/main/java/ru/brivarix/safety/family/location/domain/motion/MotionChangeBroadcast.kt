/*
 * Receives activity-transition broadcasts and forwards one event from each batch to the injected
 * listener: the first enter event if there is one, otherwise the first exit event. The listener is
 * resolved lazily through Koin, so Koin must be started before the first broadcast arrives.
 */
package ru.brivarix.safety.family.location.domain.motion

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ui.host.ContentHostListener
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MotionChangeBroadcast: BroadcastReceiver(), KoinComponent {

    // Resolved on first use from the root scope of the dependency container
    private val detector: ContentHostListener by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        when {
            // Intents that are null or for which hasResult returns false are ignored.
            intent != null && ActivityTransitionResult.hasResult(intent) -> {
                // An enter anywhere in the batch wins over an exit listed before it.
                val enterEvent = ActivityTransitionResult.extractResult(intent)?.transitionEvents?.find { it.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER }
                when {
                    enterEvent != null -> {
                        detector.onTransitionEnter(enterEvent.activityType)
                    }
                    else -> {
                        // The result is extracted a second time here. If the batch holds neither
                        // an enter nor an exit, the listener is not called.
                        ActivityTransitionResult.extractResult(intent)?.transitionEvents?.find { it.transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT }?.let {
                            detector.onTransitionExit(it.activityType)
                        }
                    }
                }
            }
        }
    }
}
