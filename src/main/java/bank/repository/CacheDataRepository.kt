/*
 * Stores text for each CacheKey as a file in an sbp_sdk folder under the app's files directory,
 * creating the folder on every call. One lock, shared by every instance, serializes file access.
 * Errors are logged and swallowed, so callers only see null or false.
 */
package bank.repository

import android.content.Context
import android.util.Log
import java.io.File
import sbp.payments.sdk.data.entity.CacheKey

class CacheDataRepository(private val context: Context) : domain.CacheDataRepository {
    private companion object {
        val LOCK = Object()
    }

    @Suppress("TooGenericExceptionCaught")
    fun clear(key: CacheKey) {
        try {
            synchronized(LOCK) {
                val dir = context.filesDir.resolve("sbp_sdk").also { it.mkdirs() }
                val file = File(dir, key.storageName)
                file.delete()
            }
        } catch (error: Throwable) {
            Log.w("CacheDataRepository", "Failed to clear cached data: ${key.storageName}", error)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun save(key: CacheKey, data: String?) {
        // Null or blank data deletes the file instead of writing it, so a blank value reads back
        // as null.
        if (data.isNullOrBlank()) {
            clear(key)
        } else {
            try {
                synchronized(LOCK) {
                    val dir = context.filesDir.resolve("sbp_sdk").also { it.mkdirs() }
                    val file = File(dir, key.storageName)
                    file.writeText(data)
                }
            } catch (error: Throwable) {
                Log.w("CacheDataRepository", "Failed to cache data: ${key.storageName}", error)
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun load(key: CacheKey): String? {
        return try {
            val dir = context.filesDir.resolve("sbp_sdk").also { it.mkdirs() }
            val file = File(dir, key.storageName)
            synchronized(LOCK) {
                // A missing path, or a directory with that name, reads as null.
                if (file.exists().not() || file.isFile.not()) {
                    null
                } else {
                    file.readText()
                }
            }
        } catch (error: Throwable) {
            Log.w("CacheDataRepository", "Failed to get cached data: ${key.storageName}", error)
            // Besides returning null, a read error also deletes the two ETag entries.
            clear(CacheKey.QR_ETAG)
            clear(CacheKey.SUB_ETAG)
            null
        }
    }

    /**
     * Gives true only for an existing regular file with at least one byte, and any error gives
     * false.
     */
    override fun hasCache(key: CacheKey) = try {
        synchronized(LOCK) {
            val dir = context.filesDir.resolve("sbp_sdk").also { it.mkdirs() }
            File(dir, key.storageName)
                .let { file ->
                    file.exists() && file.isFile && file.length() > 0
                }
        }
    } catch (error: Throwable) {
        // ignore; check when calling load(key: CacheKey) instead
        false
    }
}
