package di2

import android.content.Context
import java.lang.ref.WeakReference
import org.koin.core.KoinApplication

/**
 * Process-wide state of the SBP SDK: its private Koin application, kept apart from the app's
 * global Koin so the SDK's definitions never clash with the app's, and the application context,
 * held weakly, that ContextProvider hands to the SDK's definitions.
 */
object SbpSdkHolder {
    /** Set once by SBP.init; null until then, when getSdkInstance throws. */
    var instance: KoinApplication? = null

    /** Set by SBP.init; a null or collected reference makes ContextProvider throw. */
    var contextRef: WeakReference<Context>? = null
}
