/*
 * Mutable holder for two nullable values, campaignId and campaign.
 */
package app.analytics

data class AppsFlyerParamsCache(
    var campaignId: String?,
    var campaign: String?
)
