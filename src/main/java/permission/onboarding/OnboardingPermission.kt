/*
 * Bundles one onboarding page: media, optional title and subtitle, button label, a skippable flag
 * and an optional request lambda run with the fragment as its receiver.
 */
package permission.onboarding

import resources.R
import ru.brivarix.safety.family.registration.startpermission.ui.PermissionOnboardingFragment
import text.Text

data class OnboardingPermission(
    val media: OnboardingMedia,
    val title: Text? = null,
    val subtitle: Text? = null,
    val request: (PermissionOnboardingFragment.() -> Unit)? = null,
    val buttonText: Text = Text.fromResource(R.string.onboarding_permission_button),
    val skippable: Boolean = true
)
