/*
 * Navigation actions to the main or edit-profile screen, each carrying userId and
 * isAppUsageLaunched.
 */
package app.family.state

import app.viewmodel.Action

sealed interface ScreenEvent : Action {
    data class OpenMainScreen(val isAppUsageLaunched: Boolean, val userId: String) : ScreenEvent
    data class OpenEditProfileScreen(val isAppUsageLaunched: Boolean, val userId: String) : ScreenEvent
}
