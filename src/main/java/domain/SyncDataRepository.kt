package domain

/**
 * Brings the cached NSPK bank directories up to date with the server.
 */
interface SyncDataRepository {
    /** Refreshes the QR-payment bank list; true when the cache now holds a current list. */
    suspend fun syncQrData(): Boolean

    /** Refreshes the subscription bank list; true when the cache now holds a current list. */
    suspend fun syncSubData(): Boolean
}
