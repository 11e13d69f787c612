package app.mapui

/**
 * Pairs start and stop actions that may nest: [enter] runs its block only on the outermost enter
 * (depth 0 to 1) and [exit] only on the matching outermost exit (depth 1 to 0). An exit without an
 * enter does nothing. Main thread only.
 */
object NestedActionGuard {
    private var depth = 0

    fun enter(block: () -> Unit) {
        depth++
        if (depth == 1) block()
    }

    fun exit(block: () -> Unit) {
        if (depth == 0) return
        depth--
        if (depth == 0) block()
    }
}
