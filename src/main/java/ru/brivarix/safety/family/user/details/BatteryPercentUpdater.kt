/*
 * Shows a battery percentage in the fragment's section title, colored by the level ClusterIcons
 * picks for it.
 */
package ru.brivarix.safety.family.user.details

import app.extensions.getColor
import app.mapui.ClusterIcons

@Suppress("TooManyFunctions")
internal class BatteryPercentUpdater(
    private val fragment: UserDetailsFragment
) : Function1<Int, Unit> {

    override fun invoke(percent: Int) {
        // Zero or negative values leave the title unchanged; 57 sets the text "57%".
        if (percent > 0) {
            val level = ClusterIcons.forPercent(percent)
            fragment.binding.sectionTitle.setTextColor(
                fragment.getColor(level.colorRes)
            )
            fragment.binding.sectionTitle.text = "$percent%"
        }
    }
}
