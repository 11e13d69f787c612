package activestate

/**
 * Something that runs only while the app is in the foreground: MainActivity enables it in onStart
 * and disables it in onStop.
 */
interface RefreshController {
    fun enable()
    fun disable()
}
