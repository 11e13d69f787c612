package logging

import android.util.Log

/**
 * A [Logger] that writes to Logcat under [tag], each level at its Log priority. [getDefault] is
 * the shared one of the crash-report analytics classes: tag "Crashlytics", level INFO.
 */
class LogWriter(private val tag: String, level: LogLevel = LogLevel.INFO) : Logger(level) {

    override fun write(level: LogLevel, msg: String) {
        when (level) {
            LogLevel.DEBUG -> Log.d(tag, msg)
            LogLevel.INFO -> Log.i(tag, msg)
            LogLevel.WARNING -> Log.w(tag, msg)
            LogLevel.ERROR -> Log.e(tag, msg)
            LogLevel.NONE -> Unit
        }
    }

    companion object {
        private val default = LogWriter("Crashlytics")

        @JvmStatic
        fun getDefault(): LogWriter = default
    }
}
