package maps

import ru.brivarix.safety.family.R

/**
 * The display names of the map vendors the user can choose, as string resources.
 */
object MapVendorKeys {
    /** "Google Maps". */
    val GOOGLE_MAPS: Int = R.string.route_option_google

    /** "Yandex Maps". */
    val YANDEX_MAPS: Int = R.string.route_option_yandex
}
