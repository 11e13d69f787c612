/*
 * Opens the details of one user from the main screen, then selects that user. The boolean passed
 * to invoke becomes the last navigation argument.
 */
package ru.brivarix.safety.family.main

import app.map.GeoPoint
import app.family2.MainScreenUserInfo
import ktx.millisToSeconds

class UserDetailsNavigator(
    private val info: MainScreenUserInfo,
    private val location: GeoPoint?,
    private val fragment: MainScreenFragment,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        val userDetails =
            FamilyMainDirections.userDetails(
                info.userId,
                info.name,
                info.isMe,
                info.power,
                info.platform,
                location?.latitude,
                location?.longitude,
                // The card reads the time in the server's seconds.
                info.locationTime?.let(::millisToSeconds),
                info.message,
                it
            )
        // When this user is already selected, navigation happens only if there is no dialog nav
        // controller or it is not on the main screen. A different user always navigates.
        if (fragment.familyViewModel.selectedUserId() == info.userId) {
            val navController = fragment.dialogNavController()
            if (navController == null || !fragment.isMainScreen(navController)) {
                fragment.navigateFromMain(userDetails)
            }
        } else {
            fragment.navigateFromMain(userDetails)
        }
        // Selection runs after the navigation decision in every case.
        fragment.familyViewModel.selectUser(info.userId)
    }
}
