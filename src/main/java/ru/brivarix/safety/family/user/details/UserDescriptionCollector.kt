package ru.brivarix.safety.family.user.details

import android.view.View
import app.extensions.getColor
import app.navigation3.R
import events.UserLocationState

/**
 * Applies each emitted location status (LorsaVikViewModel.state) to the header views. A null
 * value leaves every view untouched.
 */
@Suppress("TooManyFunctions")
internal class UserDescriptionCollector(
    private val fragment: UserDetailsFragment
) : suspend (UserLocationState?) -> Unit {

    override suspend fun invoke(value: UserLocationState?) {
        if (value == null) return
        fragment.binding.headerText.text = value.message
        // An empty "last seen" text keeps the current primaryText rather than clearing it.
        if (value.refresh.isNotEmpty()) fragment.binding.primaryText.text = value.refresh
        // requestOnly wins over the nav-arg check (a card opened with no location time). The other
        // two branches differ only in the separator drawable.
        if (value.requestOnly) {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_highlighted))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_highlighted)
        } else if (fragment.navArgs.locTime == null) {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_default))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_secondary)
        } else {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_default))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_default)
        }
        // The refresh button shows while the status is about another member's live location.
        fragment.binding.actionButton.visibility = if (value.isDemo) View.VISIBLE else View.GONE
    }
}
