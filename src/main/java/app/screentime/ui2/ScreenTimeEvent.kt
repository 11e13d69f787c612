/*
 * The values held by the screen-time state flow: an enabled toggle, or refresh.
 */
package app.screentime.ui2

sealed class ScreenTimeEvent {

    class ToggleEvent(val enabled: Boolean) : ScreenTimeEvent()

    object RefreshEvent : ScreenTimeEvent()
}
