/*
 * Builds user property attributes. Optional fields go through putIfNotNull under snake_case keys,
 * with booleans encoded as "1" or "0" flags and enum-like types passed as their value properties.
 * family_status and is_debug are always written, without a null check. family_status falls back to
 * the literal "NULL" when there is no FamilyInfo or its toJson returns null.
 */
package app.analytics2

import app.analytics.ApiEnvironment
import app.analytics.PlanType
import app.extensions.putIfNotNull

class UserProperties(
    private val userId: String? = null,
    private val subscriptionType: PlanType? = null,
    private val permissionGeo: Boolean? = null,
    private val permissionPush: Boolean? = null,
    private val permissionCriticalPush: Boolean? = null,
    private val permissionFitness: Boolean? = null,
    private val familyStatus: FamilyInfo? = null,
    private val standType: ApiEnvironment? = null,
    private val afCampaignId: String? = null,
    private val afCampaign: String? = null,
    private val afDeviceId: String? = null,
    private val isDebug: Boolean
) : AttributesProvider {

    override fun getAttributes(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        // собираем атрибуты
        putIfNotNull(params, "user_id", userId)
        // A null subscriptionType gives a null value through the safe call, the same as the other
        // enum-like fields.
        putIfNotNull(params,"subscription_type", subscriptionType?.value)
        putIfNotNull(params,"permission_geo", permissionGeo?.toFlag())
        putIfNotNull(params,"permission_push", permissionPush?.toFlag())
        putIfNotNull(params,"permission_critical_push", permissionCriticalPush?.toFlag())
        putIfNotNull(params,"permission_fitness", permissionFitness?.toFlag())
        putIfNotNull(params,"stand_type", standType?.value)
        putIfNotNull(params,"af_campaign_id", afCampaignId)
        putIfNotNull(params,"af_campaign", afCampaign)
        putIfNotNull(params,"af_device_id", afDeviceId)
        // For example, a FamilyInfo with one member returns null from toJson, so the string "NULL"
        // is sent instead of leaving the key out.
        params["family_status"] = familyStatus?.toJson() ?: "NULL"
        params["is_debug"] = isDebug.toFlag()

        return params
    }
    /**
     * true maps to "1" and false to "0". A null Boolean never reaches toFlag because of the safe
     * call at each use.
     */
    private fun Boolean.toFlag() = if (this) "1" else "0"
}
