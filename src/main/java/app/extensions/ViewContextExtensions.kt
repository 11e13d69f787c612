package app.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import java.util.Date
import java.util.concurrent.TimeUnit

/** Runs [action] on this handler's thread after [delayMillis]. */
fun Handler.postDelayed(delayMillis: Long, action: () -> Unit): Boolean =
    postDelayed(Runnable { action() }, delayMillis)

/** Same as [Handler.postDelayedAction], with the handler as the first argument. */
fun postDelayedAction(handler: Handler, delayMillis: Long, r: (Runnable) -> Unit) =
    handler.postDelayedAction(delayMillis, r)

/** Same as [Context.dialPhone], with the context as the first argument. */
fun dialPhone(context: Context, tel: String) = context.dialPhone(tel)

/** Opens the dialer with [tel] filled in, as [Context.dialPhone]. */
fun Fragment.callPhone(tel: String) = requireContext().dialPhone(tel)

/** Same as [Date.formatTime]: "HH:mm". */
fun formatTime(date: Date): String = date.formatTime()

/** The color [colorRes] in this context's theme. */
@ColorInt
fun Context.colorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The color [colorRes] in this fragment's context theme. */
@ColorInt
fun Fragment.getColorCompat(@ColorRes colorRes: Int): Int = requireContext().colorCompat(colorRes)

/** Same as [getColorCompat]. */
@ColorInt
fun Fragment.themeColor(@ColorRes colorRes: Int): Int = requireContext().colorCompat(colorRes)

/** Whether location services (any provider) are switched on. */
fun Context.isLocationEnabled(): Boolean {
    val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return LocationManagerCompat.isLocationEnabled(manager)
}

/**
 * Registers [receiver] for broadcasts of [filterAction]. [filterPermission] is the permission
 * senders must hold; [exported] lets other apps (such as Play services) reach the receiver.
 */
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filterAction: String,
    exported: Boolean = false,
    filterPermission: String? = null,
) = registerReceiver(receiver, filterAction, exported, filterPermission)

/** These milliseconds in whole seconds. */
fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

/** [millis] in whole seconds. */
@JvmName("toSecondsOf")
fun toSeconds(millis: Long): Long = millis.toSeconds()
