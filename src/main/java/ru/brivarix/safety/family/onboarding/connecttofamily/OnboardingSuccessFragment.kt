/*
 * Shows the success screen after joining a family during onboarding. initViews logs the join event
 * and binds the user's name and numeric id from the navigation arguments. onContinue logs the tap,
 * then goes to the permissions screen if any are missing, or otherwise refreshes auth state and
 * moves to the next step.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics2.FamilyAnalytics
import app.extensions.navigateSafely
import family.admin.FamilyViewModel
import onboardingnav.ConnectSuccessArgs
import onboardingnav.ConnectSuccessDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.family.core.fragment.BaseConnectSuccessFragment

class OnboardingSuccessFragment : BaseConnectSuccessFragment() {

    override val screenName: String = "onboarding_ask_code_invitation_screen"

    private val navArgs: ConnectSuccessArgs by navArgs()

    private val analytics: FamilyAnalytics by inject()
    private val viewModel: FamilyViewModel by viewModel()

    override fun initViews() {
        analytics.trackNewFamilyJoinedSuccess(screenName)
        // userId arrives as a string; toLongOrNull turns a missing or non-numeric value into null
        // instead of throwing.
        bindUser(navArgs.userName, navArgs.userId?.toLongOrNull())
    }

    override fun onContinue() {
        analytics.trackContinue()
        if (viewModel.isPermissionMissing()) {
            findNavController().navigateSafely(ConnectSuccessDirections.actionPermissionsAfterConnectFamily())
        } else {
            viewModel.refreshAuthState()
            findNavController().navigateSafely(ConnectSuccessDirections.actionNext())
        }
    }

}
