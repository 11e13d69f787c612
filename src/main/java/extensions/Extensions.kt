package extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.extensions.TransitionListenerBuilder
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.util.Date
import androidx.lifecycle.LiveData
import app.extensions.awaitWithTimeout as baseAwaitWithTimeout
import app.extensions.callPhone as baseCallPhone
import app.extensions.collectStateFlow as baseCollectStateFlow
import app.extensions.colorCompat as baseColorCompat
import app.extensions.configureTransitions as baseConfigureTransitions
import app.extensions.copyToClipboard as baseCopyToClipboard
import app.extensions.decodeSampledBitmap as baseDecodeSampledBitmap
import app.extensions.dialPhone as baseDialPhone
import app.extensions.fadeIn as baseFadeIn
import app.extensions.fadeOut as baseFadeOut
import app.extensions.fixOrientationFromFile as baseFixOrientationFromFile
import app.extensions.fixOrientationFromUri as baseFixOrientationFromUri
import app.extensions.formatDayMonth as baseFormatDayMonth
import app.extensions.formatTime as baseFormatTime
import app.extensions.getColor as baseGetColor
import app.extensions.getColorCompat as baseGetColorCompat
import app.extensions.getDrawable as baseGetDrawable
import app.extensions.getNavigationBarHeight as baseGetNavigationBarHeight
import app.extensions.isLocationEnabled as baseIsLocationEnabled
import app.extensions.isSmallScreen as baseIsSmallScreen
import app.extensions.loadDrawable as baseLoadDrawable
import app.extensions.navigateSafely as baseNavigateSafely
import app.extensions.postDelayed as basePostDelayed
import app.extensions.postDelayedAction as basePostDelayedAction
import app.extensions.registerReceiverCompat as baseRegisterReceiverCompat
import app.extensions.resolveColor as baseResolveColor
import app.extensions.showDialog as baseShowDialog
import app.extensions.themeColor as baseThemeColor
import app.extensions.toMillis as baseToMillis
import app.extensions.toSeconds as baseToSeconds
import app.extensions.toTimestamp as baseToTimestamp

// The view, context and navigation extensions of app.extensions under the package name most
// screens import them by. Each one only forwards; the behaviour is documented at the original.

fun NavController.navigateSafely(resId: Int, args: Bundle? = null) = baseNavigateSafely(resId, args)

fun NavController.navigateSafely(deeplink: Uri) = baseNavigateSafely(deeplink)

fun NavController.navigateSafely(directions: NavDirections) = baseNavigateSafely(directions)

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, direction: NavDirections) = navController.baseNavigateSafely(direction)

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, deeplink: Uri) = navController.baseNavigateSafely(deeplink)

fun NavController.navigateSafe(directions: NavDirections) = baseNavigateSafely(directions)

fun NavController.safeNavigate(directions: NavDirections) = baseNavigateSafely(directions)

inline fun MotionLayout.transitionListener(listener: TransitionListenerBuilder.() -> Unit) = baseConfigureTransitions(listener)

inline fun MotionLayout.configureTransitions(listener: TransitionListenerBuilder.() -> Unit) = baseConfigureTransitions(listener)

fun Fragment.getColor(id: Int): Int = baseGetColor(id)

fun Fragment.getDrawable(id: Int): Drawable = baseGetDrawable(id)

fun Fragment.getColorCompat(@ColorRes colorRes: Int): Int = baseGetColorCompat(colorRes)

fun Fragment.themeColor(@ColorRes colorRes: Int): Int = baseThemeColor(colorRes)

fun Fragment.callPhone(tel: String) = baseCallPhone(tel)

fun Fragment.showDialog(builder: AlertDialog.Builder.() -> Unit) = baseShowDialog(builder)

fun <T> Fragment.collectStateFlow(stateFlow: StateFlow<T>, action: (T) -> Unit) = baseCollectStateFlow(stateFlow, action)

fun Handler.postDelayed(delayMillis: Long, action: () -> Unit): Boolean = basePostDelayed(delayMillis, action)

fun Handler.postDelayedAction(delayMillis: Long, r: (Runnable) -> Unit) = basePostDelayedAction(delayMillis, r)

@JvmName("postDelayedActionOn")
fun postDelayedAction(handler: Handler, delayMillis: Long, r: (Runnable) -> Unit) = handler.basePostDelayedAction(delayMillis, r)

fun Context.isSmallScreen(): Boolean = baseIsSmallScreen()

fun Context.dialPhone(tel: String) = baseDialPhone(tel)

@JvmName("dialPhoneFrom")
fun dialPhone(context: Context, tel: String) = context.baseDialPhone(tel)

fun Context.copyToClipboard(label: CharSequence, text: CharSequence) = baseCopyToClipboard(label, text)

@JvmName("copyToClipboardFrom")
fun copyToClipboard(context: Context, label: CharSequence, text: CharSequence) = context.baseCopyToClipboard(label, text)

fun Context.loadDrawable(@DrawableRes drawableRes: Int): Drawable = baseLoadDrawable(drawableRes)

fun Context.resolveColor(@ColorRes colorRes: Int): Int = baseResolveColor(colorRes)

fun Context.colorCompat(@ColorRes colorRes: Int): Int = baseColorCompat(colorRes)

fun Context.getNavigationBarHeight(): Int = baseGetNavigationBarHeight()

fun Context.isLocationEnabled(): Boolean = baseIsLocationEnabled()

fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filterAction: String,
    exported: Boolean = false,
    filterPermission: String? = null,
) = baseRegisterReceiverCompat(receiver, filterAction, exported, filterPermission)

fun View.fadeIn(duration: Long = 200, onEnd: (() -> Unit)? = null) = baseFadeIn(duration, onEnd)

fun View.fadeOut(duration: Long = 200, onEnd: (() -> Unit)? = null) = baseFadeOut(duration, onEnd)

fun Date.formatTime(): String = baseFormatTime()

@JvmName("formatTimeOf")
fun formatTime(date: Date): String = date.baseFormatTime()

fun Date.formatDayMonth(): String = baseFormatDayMonth()

fun Uri.decodeSampledBitmap(context: Context, maxSize: Double): Bitmap? = baseDecodeSampledBitmap(context, maxSize)

fun Bitmap.fixOrientationFromUri(context: Context, uri: Uri): Bitmap = baseFixOrientationFromUri(context, uri)

fun Bitmap.fixOrientationFromFile(selectedImage: File): Bitmap = baseFixOrientationFromFile(selectedImage)

fun Long.toSeconds(): Long = baseToSeconds()

@JvmName("toSecondsOf")
fun toSeconds(millis: Long): Long = millis.baseToSeconds()

suspend fun <T> LiveData<T>.awaitWithTimeout(timeout: Long = 5000): T = baseAwaitWithTimeout(timeout)

/** Same as [decodeSampledBitmap]. */
fun Uri.decodeBitmap(context: Context, maxSize: Double): Bitmap? = baseDecodeSampledBitmap(context, maxSize)

/** Same as [fixOrientationFromUri]: turns the bitmap as the image's EXIF data says. */
fun Bitmap.rotateByExif(context: Context, uri: Uri): Bitmap = baseFixOrientationFromUri(context, uri)

/** Device milliseconds as the server's seconds, as [app.extensions.toTimestamp]. */
fun fromMillis(millis: Long): Long = millis.baseToTimestamp()

/** Server seconds as the milliseconds the calendar view takes, as [app.extensions.toMillis]. */
fun toCalendarTime(seconds: Long): Long = seconds.baseToMillis()

/** A usage time the server reports in seconds, in milliseconds, as [app.extensions.toMillis]. */
fun normalizeUsageTime(seconds: Long): Long = seconds.baseToMillis()
