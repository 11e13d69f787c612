package app.ui.host

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.permission.manager.PermissionsProvider
import app.permission.manager.isActivityRecognitionGranted
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import ru.brivarix.safety.family.location.domain.motion.MotionChangeBroadcast
import timber.log.Timber

/**
 * Follows how the device moves. [enable] subscribes to Activity Recognition transitions, which
 * MotionChangeBroadcast hands back as [onTransitionEnter] / [onTransitionExit]; the last state is
 * read with [getScreen] and sent with each location, after which [reset] forgets it.
 */
class MotionDetector(
    private val context: Context,
    private val permissionsProvider: PermissionsProvider,
) : ContentHostListener {

    @Volatile
    private var state = MotionState.UNKNOWN

    /**
     * Subscribes to enter and exit transitions of the tracked activities. Without the activity
     * recognition permission nothing is requested; a failure (no Play services) is logged.
     */
    @SuppressLint("MissingPermission")
    fun enable() {
        if (!permissionsProvider.isActivityRecognitionGranted()) return
        val transitions = TRACKED.flatMap { type ->
            listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .map { ActivityTransition.Builder().setActivityType(type).setActivityTransition(it).build() }
        }
        try {
            ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), pendingIntent())
                .addOnFailureListener { Timber.e(it) }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun pendingIntent(): PendingIntent = PendingIntent.getBroadcast(
        context,
        REQUEST_CODE,
        Intent(context, MotionChangeBroadcast::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )

    override fun onTransitionEnter(activityType: Int) {
        state = MotionState.fromActivityType(activityType)
    }

    /** Leaving the current activity makes the state unknown; leaving another one changes nothing. */
    override fun onTransitionExit(activityType: Int) {
        if (state == MotionState.fromActivityType(activityType)) state = MotionState.UNKNOWN
    }

    override fun getScreen(): MotionState = state

    override fun reset() {
        state = MotionState.UNKNOWN
    }

    private companion object {
        const val REQUEST_CODE = 4711
        val TRACKED = listOf(
            com.google.android.gms.location.DetectedActivity.STILL,
            com.google.android.gms.location.DetectedActivity.WALKING,
            com.google.android.gms.location.DetectedActivity.RUNNING,
            com.google.android.gms.location.DetectedActivity.ON_BICYCLE,
            com.google.android.gms.location.DetectedActivity.IN_VEHICLE,
        )
    }
}
