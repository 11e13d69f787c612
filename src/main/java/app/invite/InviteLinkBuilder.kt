/*
 * Builds Firebase Dynamic Links invitations for joining a group. Each method puts the invite data
 * as query parameters on a long link to baseUrl's newGroup path, then asks the Dynamic Links API
 * to shorten it under the shortUrl prefix. suspendCoroutine turns the asynchronous Task into a
 * suspend call, so callers get either the short link string or the thrown failure. Both methods
 * share the same Android, iOS, social and navigation settings; only the second adds inviter
 * details and analytics tags.
 */
package app.invite

import android.content.Context
import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLink
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.googleAnalyticsParameters
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.navigationInfoParameters
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.google.firebase.dynamiclinks.socialMetaTagParameters
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class InviteLinkBuilder(
    private val baseUrl: String,
    private val shortUrl: String,
    private val appContext: Context
) {
    /**
     * The link carries only the code. suspendCoroutine cannot be cancelled, so the caller waits
     * until one of the Task listeners resumes it.
     */
    suspend fun createInviteLink(code: String) = suspendCoroutine<String> { continuation ->
        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            link = Uri.parse("$baseUrl/newGroup?code=$code")
            domainUriPrefix = shortUrl
            androidParameters(appContext.packageName) {
            }
            iosParameters("com.example.family") {
                appStoreId = "YOUR_APP_STORE_ID"
            }
            socialMetaTagParameters {
                title = "Присоединяйтесь к своим родным и близким в приложении \"Семья рядом\""
            }
            navigationInfoParameters {
                // This makes the link skip the preview page and redirect straight to the app or
                // store.
                forcedRedirectEnabled = true
            }
        }
        // The long link is built locally. Only this call asks the Dynamic Links service for the
        // short form; that service is no longer run, and its stand-in makes it locally.
        Firebase.dynamicLinks.shortLinkAsync {
            longLink = dynamicLink.uri
        }.addOnSuccessListener {
            // Short link created
            continuation.resume(it.shortLink.toString())
        }.addOnFailureListener {
            continuation.resumeWithException(it)
        }
    }

    suspend fun createInviteLinkWithParams(
        code: String,
        ctn: String,
        name: String,
        inviterName: String,
        inviterAvatar: String,
        inviterLongitude: Double,
        inviterLatitude: Double
    ) = suspendCoroutine<String> { continuation ->
        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            // Uri.encode keeps spaces, ampersands or non-Latin letters in the text values from
            // splitting the query. The Doubles go in through toString, so 55.75 stays 55.75.
            link = Uri.parse(
                "$baseUrl/newGroup?code=${Uri.encode(code)}&ctn=${Uri.encode(ctn)}&name=${Uri.encode(name)}&inviterName=${Uri.encode(inviterName)}" +
                        "&inviterAvatar=${Uri.encode(inviterAvatar)}&inviterLongitude=$inviterLongitude&inviterLatitude=$inviterLatitude"
            )
            domainUriPrefix = shortUrl
            androidParameters(appContext.packageName) {
            }
            iosParameters("com.example.family") {
                appStoreId = "YOUR_APP_STORE_ID"
            }
            socialMetaTagParameters {
                title = "Присоединяйтесь к своим родным и близким в приложении \"Семья рядом\""
            }
            navigationInfoParameters {
                forcedRedirectEnabled = true
            }
            // Only this variant adds source and medium tags, so analytics can tell member
            // invitations apart.
            googleAnalyticsParameters {
                source = "inner_app_invites"
                medium = "invite_new_member_link"
            }
        }
        Firebase.dynamicLinks.shortLinkAsync {
            longLink = dynamicLink.uri
        }.addOnSuccessListener {
            // Short link created
            continuation.resume(it.shortLink.toString())
        }.addOnFailureListener {
            // The Task fires either success or failure, so the continuation resumes once, and this
            // exception reaches the suspended caller.
            continuation.resumeWithException(it)
        }
    }
}
