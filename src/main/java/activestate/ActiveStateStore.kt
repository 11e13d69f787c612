package activestate

/**
 * Holds whether the app is in the foreground: MainActivity enables it on start and disables it on
 * stop (as a [RefreshController]), and background work reads it through ActiveStateHolder to skip
 * what the foreground components already do.
 */
class ActiveStateStore : ActiveSetter, RefreshController {

    @Volatile
    private var active = false

    override fun isActive(): Boolean = active

    override fun enable() {
        active = true
    }

    override fun disable() {
        active = false
    }
}
