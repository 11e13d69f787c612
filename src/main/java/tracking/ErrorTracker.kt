package tracking

import io.sentry.Sentry
import io.sentry.SentryLevel
import timber.log.Timber

/**
 * Reports failures that the user does not see as a crash (for example a payment page that could
 * not be opened): logged through Timber and sent to Sentry as an error message tagged with the
 * screen or flow it came from.
 */
class ErrorTracker {

    fun log(tag: String, message: String) {
        Timber.tag(tag).e(message)
        Sentry.captureMessage("$tag: $message", SentryLevel.ERROR)
    }
}
