/*
 * Countdown display: enabled with a preformatted "m:ss" string, or disabled.
 */
package family.premium.ui2

sealed class TimerState {
    data class Enabled(val time: String) : TimerState()
    object Disabled : TimerState()
}
