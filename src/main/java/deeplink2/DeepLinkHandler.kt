/*
 * Turns the data URI of an incoming intent into app navigation. Links on one host go to the
 * AppsFlyer SDK. Other links are matched by path: most are posted on destinations as a DeepLink2
 * wrapped in an Event, and the /newGroup path is parsed into an InviteState posted on invites.
 * Both streams use postValue, so handleIntent may run off the main thread, and observers see only
 * the latest value if several arrive before delivery.
 */
package deeplink2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.phone.PhoneInputMask
import events.Event
import com.appsflyer.AppsFlyerLib
import invite2.InviteFlow
import invite2.InviteState
import invite2.Inviter

class DeepLinkHandler {
    private val destinationsData = MutableLiveData<Event<DeepLink2>>()
    val destinations: LiveData<Event<DeepLink2>>
        get() = destinationsData

    private val invitesData = MutableLiveData<InviteState>()
    val invites: LiveData<InviteState>
        get() = invitesData

    /**
     * Becomes true for any intent that carries a URI, even one no branch handles, and this class
     * never resets it.
     */
    var wasDeepLinkReceived = false
        private set

    /**
     * Absent query parameters become empty strings. A blank name and a blank ctn become null,
     * while code is passed on as given, possibly empty.
     */
    private fun parseInvite(uri: Uri): InviteState {
        val name = uri.getQueryParameter("name").orEmpty()
        val inviterName = uri.getQueryParameter("inviterName").orEmpty()
        val inviterAvatar = uri.getQueryParameter("inviterAvatar").orEmpty()
        val code = uri.getQueryParameter("code").orEmpty()
        val ctn = uri.getQueryParameter("ctn").orEmpty()
        val inviterLng = uri.getQueryParameter("inviterLongitude").orEmpty()
        val inviterLat = uri.getQueryParameter("inviterLatitude").orEmpty()
        val latitude = inviterLat.toFloatOrNull()
        val longitude = inviterLng.toFloatOrNull()
        // An inviter needs a name and both coordinates, otherwise it stays null. A non-numeric
        // coordinate counts as missing.
        val inviter = if (inviterName.isNotBlank() &&
            latitude != null && longitude != null
        ) {
            Inviter(
                inviterName, inviterAvatar,
                latitude, longitude,
            )
        } else {
            null
        }
        return InviteState(
            InviteFlow(
                inviter = inviter,
                invitedName = if (name.isBlank()) null else name,
                ctn = ctn
                    .takeIf { it.isNotBlank() }
                    ?.let { PhoneInputMask.parsePhoneOrNull(it) },
                code = code,
            ),
        )
    }

    /**
     * Strips the fixed prefix and one trailing slash, so "/semyaryadom/promo/" becomes "/promo". A
     * path without the prefix passes through unchanged, and a URI with no path yields null.
     */
    private fun extractPath(uri: Uri): String? {
        return uri.path?.removePrefix("/semyaryadom")?.removeSuffix("/")
    }

    private fun emit(deepLink: DeepLink2) {
        destinationsData.postValue(Event(deepLink))
    }

    fun handleIntent(intent: Intent, context: Context) {
        val uri = intent.data
        if (uri != null) {
            wasDeepLinkReceived = true
            // Links on this host are resolved by the AppsFlyer SDK rather than by path, so nothing
            // is posted here for them.
            if (uri.host == "app.onelink.example") {
                AppsFlyerLib.getInstance().performOnDeepLinking(intent, context)
            } else {
                val path = extractPath(uri)
                if (path != null) {
                    // Unlisted paths are ignored silently. The Web cases keep the stripped path,
                    // so "/premium" becomes the base address plus "/premium".
                    when (path) {
                        "/promo" -> emit(
                            DeepLink2.Promo(uri.getQueryParameter("code").orEmpty()),
                        )
                        "/invite",
                        "/premium",
                        "/newPlace",
                        -> emit(DeepLink2.Web(path))
                        "/newGroup" -> invitesData.postValue(parseInvite(uri))
                        "/familyDigest" -> emit(DeepLink2.FamilyDigest)
                    }
                }
            }
        }
    }
}
