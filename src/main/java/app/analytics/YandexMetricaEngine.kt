/*
 * Reports events and user profiles through the static YandexMetrica API. Event attributes are
 * merged into one map, with later providers overwriting earlier keys. User properties are sent
 * before the event as a separate profile of custom string attributes. No exceptions are caught
 * here.
 */
package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import events.AnalyticsEvents

internal class YandexMetricaEngine : AnalyticsEngine {
    private fun setUserProperties(attributes: AttributesProvider?) {
        // A null provider sends no profile at all.
        attributes ?: return

        val userProfile = UserProfile.newBuilder()
        for ((key, value) in attributes.attributes.entries) {
            // Every value is converted with toString, so a null value is sent as the text "null".
            userProfile.apply(Attribute.customString(key).withValue(value.toString()))
        }
        YandexMetrica.reportUserProfile(userProfile.build())
    }

    override fun identify(userId: String, ctn: String, userName: String?) {
        YandexMetrica.setUserProfileID(userId)
        val profile = UserProfile.newBuilder()
            .apply(Attribute.name().withValue(userName ?: ""))
            .apply(Attribute.customString("ctn").withValue(ctn))
            .build()
        YandexMetrica.reportUserProfile(profile)
    }

    override fun logEvent(
        event: Screen,
        values: List<AttributesProvider>,
        userProperties: AttributesProvider?
    ) {
        val map = hashMapOf<String, Any?>()
        values.forEach { map.putAll(it.attributes) }
        // User properties are reported before the event, the reverse of FirebaseEngine's order.
        setUserProperties(userProperties)
        YandexMetrica.reportEvent(event.name, map.toMap())
    }

    override fun trackEvent(eventName: AnalyticsEvents, values: List<AttributesProvider>, userProperties: AttributesProvider?) {
        val map = hashMapOf<String, Any?>()
        values.forEach { map.putAll(it.attributes) }
        setUserProperties(userProperties)
        YandexMetrica.reportEvent(eventName.name, map.toMap())
    }
}
