package domain

import sbp.payments.sdk.data.entity.CacheKey

/**
 * Text cache of the SBP bank directories, their ETags and the banks chosen last, one entry per key.
 */
interface CacheDataRepository {
    /** The text stored under [key], or null when there is none. */
    fun load(key: CacheKey): String?

    /** True when a non-empty entry is stored under [key]. */
    fun hasCache(key: CacheKey): Boolean

    /** Stores [data] under [key]; null or blank data removes the entry. */
    fun save(key: CacheKey, data: String?)
}
