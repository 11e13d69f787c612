package app.mapui

/**
 * Build-level switches for the debug features: the backend stand picker (DebugSettings instead
 * of ReleaseSettings), the debug popups, debug analytics reports and web-view progress output.
 * They are all on in a debug run and off otherwise. This build has no BuildConfig, so a debug
 * run is asked for with the JVM system property [DEBUG_PROPERTY] set to true; it is read once,
 * when the object is first used.
 */
object FeatureToggles {

    const val DEBUG_PROPERTY = "family.debug"

    private val debug: Boolean = System.getProperty(DEBUG_PROPERTY).toBoolean()

    /** Whether the debug features are on. */
    fun isEnabled(): Boolean = debug

    /** Same as [isEnabled]. */
    fun isDebug(): Boolean = debug

    /** Same as [isEnabled]. */
    fun isDebugEnabled(): Boolean = debug

    /** Whether the web view shows its load progress as a number. */
    fun isProgressEnabled(): Boolean = debug

    /** Whether the backend stand can be switched from the login and settings screens. */
    fun isChangeStandEnabled(): Boolean = debug
}
