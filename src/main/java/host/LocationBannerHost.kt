package host

import androidx.annotation.DrawableRes

/**
 * An activity that shows a banner over its screens, for instance that location services are off.
 * When [closable] the banner has a close button.
 */
interface LocationBannerHost {
    fun showBanner(@DrawableRes iconId: Int, title: String, message: String, closable: Boolean)
}
