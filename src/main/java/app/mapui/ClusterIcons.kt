package app.mapui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.brivarix.safety.family.R

/**
 * The battery level classes of a member's device and how each is drawn: the text colour of the
 * "42%" label, the background of a battery badge and the circle behind a marker's count.
 * Below 20% counts as low (the level at which the app warns about the battery), below 50% as
 * medium, anything else as high.
 */
enum class ClusterIcons(
    @ColorRes val colorRes: Int,
    @DrawableRes val background: Int,
    @DrawableRes val drawableId: Int,
) {
    LOW(R.color.error, R.drawable.background_radius, R.drawable.ic_marker_circle_small),
    MEDIUM(R.color.color_danger, R.drawable.background_radius, R.drawable.ic_marker_circle_small),
    HIGH(R.color.colorAccent, R.drawable.background_radius, R.drawable.ic_marker_circle_small);

    /** Same as [colorRes]. */
    @get:ColorRes
    val color: Int get() = colorRes

    companion object {
        private const val LOW_LIMIT = 20
        private const val MEDIUM_LIMIT = 50

        /** The level class of a battery at [percent] percent. */
        fun forPercent(percent: Int): ClusterIcons = when {
            percent < LOW_LIMIT -> LOW
            percent < MEDIUM_LIMIT -> MEDIUM
            else -> HIGH
        }

        /** Same as [forPercent]. */
        fun getBatteryIcon(percent: Int): ClusterIcons = forPercent(percent)

        /** Same as [forPercent]. */
        fun forLevel(percent: Int): ClusterIcons = forPercent(percent)

        /** Same as [forPercent]. */
        fun batteryLevel(percent: Int): ClusterIcons = forPercent(percent)

        /** Same as [forPercent]. */
        fun getLevel(percent: Int): ClusterIcons = forPercent(percent)

        /** Same as [forPercent], for the battery count drawn on a map marker. */
        fun provideCircle(percent: Int): ClusterIcons = forPercent(percent)
    }
}
