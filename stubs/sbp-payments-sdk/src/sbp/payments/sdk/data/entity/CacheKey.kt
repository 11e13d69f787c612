// Stand-in for the SBP payments SDK's sbp.payments.sdk.data.entity.CacheKey (the SDK is not served by a
// registry). Only what the app uses.
package sbp.payments.sdk.data.entity

/**
 * Entries of the SDK's file cache: the QR and subscription bank dictionaries, the ETags they were
 * loaded with, and the lists of bank schemes chosen before. [storageName] is the cache file's name.
 */
enum class CacheKey(val storageName: String) {
    QR_BANKS("qr_banks"),
    QR_ETAG("qr_etag"),
    SUB_BANKS("sub_banks"),
    SUB_ETAG("sub_etag"),
    LAST_QR_SELECTED("last_qr_selected"),
    LAST_SUB_SELECTED("last_sub_selected"),
}
