package ru.brivarix.safety.family.user.details

import android.view.View
import app.extensions.getColor
import app.navigation3.R
import family.events.UserDescription

/**
 * Applies each emitted UserDescription to the header views. A null value leaves every view
 * untouched.
 */
@Suppress("TooManyFunctions")
internal class UserDescriptionCollector(
    private val fragment: UserDetailsFragment
) : suspend (UserDescription?) -> Unit {

    override suspend fun invoke(value: UserDescription?) {
        if (value == null) return
        fragment.binding.headerText.text = value.text
        // An empty isError keeps the current primaryText rather than clearing it.
        if (value.isError.isNotEmpty()) fragment.binding.primaryText.text = value.isError
        // isError2 wins over the nav-arg check. The other two branches differ only in the
        // separator drawable.
        if (value.isError2) {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_highlighted))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_highlighted)
        } else if (fragment.getNavArgs().isLocationHistoryEmpty) {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_default))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_secondary)
        } else {
            fragment.binding.headerText.setTextColor(fragment.getColor(R.color.status_text_default))
            fragment.binding.separatorTwo.setBackgroundResource(R.drawable.status_indicator_default)
        }
        fragment.binding.refreshImageView.visibility = if (value.isRefreshable) View.VISIBLE else View.GONE
    }
}
