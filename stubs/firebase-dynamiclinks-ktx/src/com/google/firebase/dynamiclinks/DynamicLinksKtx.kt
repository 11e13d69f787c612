// Stand-in for the Firebase Dynamic Links service and its Kotlin builders (firebase-dynamic-links-ktx,
// and dynamic-links >= 21.2, are not served by the registry; only the Java API of 18.0.0 is). The
// service that shortened links is no longer run, so shortLinkAsync is a plain stand-in that makes
// the link here, with no network: the "short" link is the deep link the long link carries, which
// opens the app through its own link filter. The builders forward every value to the Java builders
// of 18.0.0, which build the long link locally; their setters have no getters, so each scope also
// remembers what was set. Only the members the app calls.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

/** The default FirebaseDynamicLinks instance. */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Builds a long dynamic link locally from the values set in [init]. */
fun FirebaseDynamicLinks.dynamicLink(init: DynamicLinkBuilder.() -> Unit): DynamicLink =
    DynamicLinkBuilder(createDynamicLink()).apply(init).builder.buildDynamicLink()

/**
 * Stands in for the service's shortening of the link described in [init]: a task already complete
 * with the deep link that the long link carries in its `link` parameter (the long link itself when
 * it carries none), made locally.
 */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    val values = DynamicLinkBuilder(createDynamicLink()).apply(init)
    val long = values.longLink ?: values.builder.buildDynamicLink().uri
    return Tasks.forResult(LocalShortLink(long.getQueryParameter("link")?.let(Uri::parse) ?: long, long))
}

/** The link [shortLinkAsync] makes: [shortLink] to share, [previewLink] the long link it came from. */
private class LocalShortLink(private val shortLink: Uri, private val previewLink: Uri) : ShortDynamicLink {
    override fun getShortLink(): Uri = shortLink

    override fun getPreviewLink(): Uri = previewLink

    override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
}

/** Android options of the link for the app [packageName]. */
fun DynamicLinkBuilder.androidParameters(packageName: String, init: AndroidParametersBuilder.() -> Unit) {
    builder.setAndroidParameters(AndroidParametersBuilder(DynamicLink.AndroidParameters.Builder(packageName)).apply(init).builder.build())
}

/** iOS options of the link for the app [bundleId]. */
fun DynamicLinkBuilder.iosParameters(bundleId: String, init: IosParametersBuilder.() -> Unit) {
    builder.setIosParameters(IosParametersBuilder(DynamicLink.IosParameters.Builder(bundleId)).apply(init).builder.build())
}

/** Title, description and image shown when the link is shared. */
fun DynamicLinkBuilder.socialMetaTagParameters(init: SocialMetaTagParametersBuilder.() -> Unit) {
    builder.setSocialMetaTagParameters(SocialMetaTagParametersBuilder(DynamicLink.SocialMetaTagParameters.Builder()).apply(init).builder.build())
}

/** Whether opening the link skips the preview page. */
fun DynamicLinkBuilder.navigationInfoParameters(init: NavigationInfoParametersBuilder.() -> Unit) {
    builder.setNavigationInfoParameters(NavigationInfoParametersBuilder(DynamicLink.NavigationInfoParameters.Builder()).apply(init).builder.build())
}

/** UTM values attached to the link. */
fun DynamicLinkBuilder.googleAnalyticsParameters(init: GoogleAnalyticsParametersBuilder.() -> Unit) {
    builder.setGoogleAnalyticsParameters(GoogleAnalyticsParametersBuilder(DynamicLink.GoogleAnalyticsParameters.Builder()).apply(init).builder.build())
}

/** Receiver of [dynamicLink] and [shortLinkAsync]: the link's own values. */
class DynamicLinkBuilder internal constructor(internal val builder: DynamicLink.Builder) {
    /** The deep link the dynamic link opens. */
    var link: Uri? = null
        set(value) { field = value; if (value != null) builder.setLink(value) }

    /** The links domain, e.g. "https://example.page.link". */
    var domainUriPrefix: String? = null
        set(value) { field = value; if (value != null) builder.setDomainUriPrefix(value) }

    /** A complete long link to shorten instead of one built from the other values. */
    var longLink: Uri? = null
        set(value) { field = value; if (value != null) builder.setLongLink(value) }
}

/** Receiver of [androidParameters]; the app sets none of its options. */
class AndroidParametersBuilder internal constructor(internal val builder: DynamicLink.AndroidParameters.Builder)

/** Receiver of [iosParameters]. */
class IosParametersBuilder internal constructor(internal val builder: DynamicLink.IosParameters.Builder) {
    var appStoreId: String? = null
        set(value) { field = value; if (value != null) builder.setAppStoreId(value) }
}

/** Receiver of [socialMetaTagParameters]. */
class SocialMetaTagParametersBuilder internal constructor(internal val builder: DynamicLink.SocialMetaTagParameters.Builder) {
    var title: String? = null
        set(value) { field = value; if (value != null) builder.setTitle(value) }
}

/** Receiver of [navigationInfoParameters]. */
class NavigationInfoParametersBuilder internal constructor(internal val builder: DynamicLink.NavigationInfoParameters.Builder) {
    var forcedRedirectEnabled: Boolean = false
        set(value) { field = value; builder.setForcedRedirectEnabled(value) }
}

/** Receiver of [googleAnalyticsParameters]. */
class GoogleAnalyticsParametersBuilder internal constructor(internal val builder: DynamicLink.GoogleAnalyticsParameters.Builder) {
    var source: String? = null
        set(value) { field = value; if (value != null) builder.setSource(value) }

    var medium: String? = null
        set(value) { field = value; if (value != null) builder.setMedium(value) }
}
