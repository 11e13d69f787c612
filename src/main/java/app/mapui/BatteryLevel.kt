package app.mapui

import androidx.annotation.ColorRes
import ru.brivarix.safety.family.R

/**
 * Battery level bands of a member's card: the percentage text is drawn in the band's colour
 * (danger when low, warning when medium, the default text colour otherwise).
 */
enum class BatteryLevel(@ColorRes val colorRes: Int) {
    Low(R.color.color_danger),
    Medium(R.color.item_warning),
    High(R.color.text_primary);

    companion object {
        /** Low up to 15 %, medium up to 30 %, high above. */
        fun from(percent: Int): BatteryLevel = when {
            percent <= 15 -> Low
            percent <= 30 -> Medium
            else -> High
        }
    }
}
