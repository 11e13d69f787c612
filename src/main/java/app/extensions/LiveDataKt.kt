/*
 * Provides LiveData helpers: a suspending await that resumes with one value or fails on timeout, a
 * mediator that forwards only non-null values, and an observer wrapper that detaches itself after
 * its first call.
 */
package app.extensions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// Resumes with the current or first emitted value, or fails with TimeoutException after [timeout] ms
suspend fun <T> LiveData<T>.awaitWithTimeout(timeout: Long = 5000): T = withContext(Dispatchers.Main) {
    suspendCoroutine { continuation ->
        val handler = Handler(Looper.getMainLooper())
        var callback: Observer<T>? = null
        // The success flag ensures the continuation is resumed at most once, whichever of the
        // timeout, the observer or the current value comes first.
        var success = false

        val timeoutCallback: Runnable.() -> Unit = {
            if (!success) {
                callback?.let { this@awaitWithTimeout.removeObserver(it) }
                success = true
                continuation.resumeWithException(TimeoutException())
            }
        }

        handler.postDelayedAction(timeout, timeoutCallback)

        val firstData = value
        // A null current value counts as not yet set, so a LiveData holding null waits for the
        // next emission instead of returning it.
        if (firstData == null) {
            val observer = Observer<T> { data ->
                callback?.let { this@awaitWithTimeout.removeObserver(it) }
                if (!success) {
                    success = true
                    continuation.resume(data)
                }
            }
            callback = observer
            observeForever(observer)
        } else if (!success) {
            success = true
            continuation.resume(firstData)
        }
    }
}

fun <T: Any?> LiveData<T>.asNonNullLiveData(): MediatorLiveData<T> {
    val data = this
    // Null emissions are dropped, so the mediator keeps its last non-null value.
    return MediatorLiveData<T>().apply { addSource(data) { if (it != null) value = it } }
}

fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // The wrapper removes itself, since it is what observeForever registered, and only
            // after the value has been delivered.
            removeObserver(this)
        }
    })
}
