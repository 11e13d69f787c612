package app.style

import deeplink.DeepLinkResult

/**
 * Tells whether a deep link (a bank app's link) can be opened on this device.
 */
interface DeepLinkResolver {
    fun resolve(deepLink: String): DeepLinkResult
}
