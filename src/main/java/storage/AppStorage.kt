package storage

import android.content.Context
import java.io.File

/**
 * Resolves app-owned storage paths for normal files.
 */
object AppStorage {

    @JvmStatic
    fun resolveFilesDir(context: Context): File {
        // Always noBackupFilesDir, because shouldUseNoBackup returns true.
        return if (shouldUseNoBackup()) context.noBackupFilesDir else context.filesDir
    }

    @JvmStatic
    fun shouldUseNoBackup(): Boolean = true
}
