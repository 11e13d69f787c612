/*
 * Destinations a deep link can resolve to; Web appends its path to a fixed base address without
 * adding any separator.
 */
package deeplink2

import android.net.Uri

sealed class DeepLink2 {
    companion object

    object Premium : DeepLink2()
    class Web(path: String) : DeepLink2() {
        val uri: Uri = Uri.parse("https://family.example/semyaryadom$path")
    }
    object FamilyDigest : DeepLink2()

    /** Opens the user's account (profile) screen. */
    object Account : DeepLink2()
    class Promo(val code: String) : DeepLink2()
}
