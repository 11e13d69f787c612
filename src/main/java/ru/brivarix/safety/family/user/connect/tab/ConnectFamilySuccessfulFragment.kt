/*
 * Shows the success screen after joining a new family. It logs a success event and passes the
 * inviter from the navigation arguments to the base class's bindUser. On continue, it sends the
 * user to the main deeplink and logs a continue event.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import analytics2.FamilyAnalytics
import app.family.nav.ConnectFamilySuccessfulFragmentArgs
import org.koin.android.ext.android.inject
import app.navigation3.ResourceIds
import res.ResourceStrings
import ru.brivarix.safety.family.core.fragment.BaseConnectSuccessFragment

@StabilityInferred(parameters = 0)
class ConnectFamilySuccessfulFragment : BaseConnectSuccessFragment() {

    private val navArgs: ConnectFamilySuccessfulFragmentArgs by navArgs()

    private val familyAnalytics: FamilyAnalytics by inject()

    override val screenName: String =
        "family_update_join_new_family_screen"

    override fun initViews() {
        familyAnalytics.trackNewFamilyJoinedSuccess(screenName)
        val inviterName = navArgs.inviterName
        val inviterId = navArgs.inviterUserId
        // toLongOrNull turns an absent or non-numeric id into null, so "42" gives 42L and "abc"
        // gives null instead of throwing.
        bindUser(inviterName, inviterId?.toLongOrNull())
    }

    override fun onContinue() {
        findNavController().navigate(
            Uri.parse(getString(ResourceStrings.main_deeplink)),
            navOptions {
                // Pops the destination with this id and everything above it. Unlike the error
                // screen, launchSingleTop is not set.
                popUpTo(ResourceIds.action_global_closeAction) { inclusive = true }
            }
        )
        // Tracked only after navigate returns, so if navigate throws, no continue event is logged.
        familyAnalytics.trackContinue()
    }
}
