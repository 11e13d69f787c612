/*
 * Tracks an SOS alert as idle, active under a name, or finished.
 */
package app.motion

sealed class SosState {
    object Idle : SosState()
    class Active(val name: String) : SosState()
    object Finished : SosState()
}
