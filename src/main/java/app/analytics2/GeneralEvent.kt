/*
 * Builds the attribute map for a general analytics event. Its constructor fields are handed to
 * putIfNotNull under snake_case keys, and event_source is fixed at "mobile". flow and userAuth are
 * passed as their value properties, so a null object yields a null argument. The keys follow the
 * call order, because mutableMapOf keeps insertion order.
 */
package app.analytics2

import app.analytics.AlertType
import app.analytics.UserAuth
import app.extensions.putIfNotNull
import utils.empty

class GeneralEvent(
        private val flow: AlertType? = null,
        private val screen: String = String.empty(),
        private val eventLabel: String? = null,
        private val userId: String? = null,
        private val familyId: String? = null,
        private val method: String? = null,
        private val newFamilySign: String? = null,
        private val inviterUserId: String? = null,
        private val popup: String? = null,
        private val userAuth: UserAuth? = null,
        private val promo: String? = null,
        private val mapType: String? = null,
        private val placeType: String? = null,
        private val placeId: String? = null,
        private val petSpecies: String? = null,
        private val tripType: String? = null,
        private val eventDetail: String? = null,
        private val subscriptionPeriod: String? = null,
        private val sum: String? = null,
        private val subsType: String? = null
) : AttributesProvider {
    override fun getAttributes(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        // собираем атрибуты
        putIfNotNull(params, "flow", flow?.value)
        // screen is non-nullable, so unlike the other fields it is passed even when left at its
        // String.empty() default.
        putIfNotNull(params, "screen", screen)
        putIfNotNull(params, "event_label", eventLabel)
        putIfNotNull(params, "user_id", userId)
        putIfNotNull(params, "family_id", familyId)
        putIfNotNull(params, "method", method)
        putIfNotNull(params, "new_family_sign", newFamilySign)
        putIfNotNull(params, "inviter_user_id", inviterUserId)
        putIfNotNull(params, "popup", popup)
        putIfNotNull(params, "promo", promo)
        // userAuth is placed after promo here, although it comes earlier in the constructor.
        putIfNotNull(params, "user_auth", userAuth?.value)
        putIfNotNull(params, "map_type", mapType)
        putIfNotNull(params, "place_type", placeType)
        putIfNotNull(params, "place_id", placeId)
        putIfNotNull(params, "pet_species", petSpecies)
        putIfNotNull(params, "trip_type", tripType)
        // event_source is set directly, without a null check, so every general event carries
        // "mobile".
        params["event_source"] = "mobile"
        putIfNotNull(params, "subscription_period", subscriptionPeriod)
        putIfNotNull(params, "sum", sum)
        putIfNotNull(params, "subs_type", subsType)

        return params
    }

    /**
     * The empty companion object lets extension functions be declared on GeneralEvent.Companion.
     */
    companion object
}
