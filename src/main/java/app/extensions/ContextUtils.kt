/*
 * Context extensions for the clipboard, the dialer, resources, screen metrics, connectivity, image
 * loading and broadcast registration. Most functions look up a system service from the receiving
 * Context and return a plain value. loadBitmap wraps the callback-based Glide loader
 * loadBitmapWithCallbacks into a suspend call. isSmallScreen is the only caller here of the
 * private diagonal calculation.
 */
package app.extensions

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.navigation3.ResourceIdsGroupV
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * When no message is passed, the default toast text is read from a string resource on each call.
 */
fun Context.copyToClipboard(label: CharSequence, toCopy: CharSequence, message: String = getString(ResourceIdsGroupV.copiedToClipboard)) {
    val clip = ClipData.newPlainText(label, toCopy)
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * ACTION_DIAL only pre-fills the dialer and never places the call. Without a dialer on the device
 * nothing opens.
 */
fun Context.dialPhone(tel: String) = try {
    ContextCompat.startActivity(this, Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$tel") }, null)
} catch (e: ActivityNotFoundException) {
    // No app on the device can open this link.
}

@ColorInt
fun Context.resolveColor(@ColorRes colorRes: Int) = getColor(colorRes)

/**
 * The !! throws a NullPointerException instead of returning null when no drawable comes back.
 */
fun Context.loadDrawable(@DrawableRes drawableRes: Int) = getDrawable(drawableRes)!!

fun Context.getNavigationBarHeight(): Int {
    val windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // On API 30 and above, the bottom navigation-bar inset of the current window is read directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return windowManager.currentWindowMetrics.windowInsets
                .getInsets(WindowInsets.Type.navigationBars()).bottom
    } else {
        // Before API 30, the bar size is the gap between the real and the usable display size.
        // Width is checked first for a side bar: a real width of 2340 with a usable width of 2214
        // gives 126. If the widths match, the heights are compared the same way.
        val usableHeight: Int
        val realHeight: Int
        val defaultDisplay = windowManager.defaultDisplay
        val s = Point()
        val rs = Point()
        defaultDisplay?.getSize(s)
        defaultDisplay?.getRealSize(rs)
        usableHeight = s.x
        realHeight = rs.x
        if (usableHeight < realHeight) {
            return realHeight - usableHeight
        } else {
            val usableHeight = s.y
            val realHeight = rs.y
            if (usableHeight < realHeight) {
                return realHeight - usableHeight
            }
        }
    }
    // Reached when both dimensions match, including when a null default display leaves both Points
    // at 0,0.
    return 0
}

/**
 * Divides the pixel count on each axis by that axis's physical dpi to get inches, then takes the
 * hypotenuse. For example, 1080x2340 at 400 dpi gives 2.7 and 5.85 inches, a diagonal of about
 * 6.44, which rounds to 6.4.
 */
private fun Context.getScreenDiagonalInches(): Double {
    var widthPixels: Int
    var heightPixels: Int
    var widthDpi: Float
    var heightDpi: Float

    val dm = DisplayMetrics()
    val windowManager: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // getRealMetrics includes the system bar areas, while the pre-30 getMetrics call reports
        // only the area apps can use, so the two paths can give different sizes.
        display?.getRealMetrics(dm)
    } else {
        windowManager.defaultDisplay.getMetrics(dm)
    }

    widthPixels = dm.widthPixels
    heightPixels = dm.heightPixels
    widthDpi = dm.xdpi
    heightDpi = dm.ydpi

    val widthInches = widthPixels / widthDpi
    val heightInches = heightPixels / heightDpi
    val diagonalInches = sqrt(widthInches.toDouble().pow(2.0) + heightInches.toDouble().pow(2.0))
    // rounded to one decimal place
    return (diagonalInches * 10).roundToInt() / 10.0
}

fun Context.isOnline(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Having no active network, or no capabilities for it, counts as offline.
    val activeNetwork = cm.activeNetwork ?: return false
    val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
    // Only the transport type is checked, not whether the network actually reaches the internet.
    // Any transport other than these four gives false.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
        else -> false
    }
}

/**
 * The cutoff applies to the rounded diagonal, so 4.4 counts as small and 4.5 does not.
 */
fun Context.isSmallScreen() = getScreenDiagonalInches() < 4.5

suspend fun Context.loadBitmap(url: String): Bitmap? {
    return suspendCoroutine { continuation ->
        var resumed = false

        // The resumed flag stops the continuation from being resumed twice, which would throw
        // IllegalStateException, if both an error and a result arrive or a callback fires again.
        loadBitmapWithCallbacks(
                url = url,
                onError = { if (!resumed) {
                    resumed = true
                    // Any failure, including an exception thrown while the request is being set
                    // up, gives null instead of throwing.
                    continuation.resume(null)
                } },
                onLoaded = { bitmap -> if (!resumed) {
                    resumed = true
                    continuation.resume(bitmap)
                } }
        )
    }
}

/**
 * Exceptions raised while the Glide request is being built reach onError with the exception
 * itself. A failure during the load reaches onError with null.
 */
fun Context.loadBitmapWithCallbacks(
        url: String,
        onError: ((Exception?) -> Unit)?,
        onLoaded: (Bitmap) -> Unit
) = try {
    Glide
            .with(this)
            .asBitmap()
            .load(url)
            .fitCenter()
            .into(object : CustomTarget<Bitmap>() {
                // No reference to the bitmap is kept here, so clearing needs no action.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // no-op
                }

                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoaded(bitmap)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onError?.invoke(null)
                }
            })
} catch (exception: Exception) {
    onError?.invoke(exception)
}

/**
 * Builds the IntentFilter from a single action string. The receiver is registered as not exported
 * unless exported is true.
 */
fun Context.registerReceiver(
        receiver: BroadcastReceiver,
        intentFilter: String,
        exported: Boolean = false,
        permission: String? = null,
        handler: Handler? = null
) {
    ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(intentFilter),
            permission,
            handler,
            if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED
    )
}
