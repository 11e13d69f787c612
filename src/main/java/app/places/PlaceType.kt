package app.places

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.brivarix.safety.family.R

/**
 * The preset kind of a family place. [code] is the server's `category` value, [label] the name a
 * new place of this kind gets by default (also what screens pass each other as the category),
 * [iconResId] and [colorResId] its marker icon and colour.
 */
enum class PlaceType(
    val code: String,
    val label: String,
    @DrawableRes val iconResId: Int,
    @ColorRes val colorResId: Int,
) {
    HOME("home", "Дом", R.drawable.home_icon, R.color.homeColor),
    SCHOOL("school", "Школа", R.drawable.school_icon, R.color.schoolColor),
    KINDERGARDEN("kindergarden", "Детский сад", R.drawable.kindergarden_icon, R.color.kindergardenColor),
    WORK("work", "Работа", R.drawable.work_icon, R.color.workColor),
    OTHER("other", "Другое", R.drawable.other_icon, R.color.otherColor);

    companion object {
        /** The kind whose [label] or [code] is [value]; anything else is [OTHER]. */
        fun from(value: String?): PlaceType =
            values().firstOrNull { it.label == value || it.code == value } ?: OTHER
    }
}
