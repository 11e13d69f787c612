/*
 * Five parameterless signals that the screen-time view model emits to its observers.
 */
package app.screentime.state

sealed class ScreenTimeEvent {
    object Reload : ScreenTimeEvent()
    object Refresh : ScreenTimeEvent()
    object Load : ScreenTimeEvent()
    object Update : ScreenTimeEvent()
    object Clear : ScreenTimeEvent()
}
