/*
 * Reports whether any installed activity can open a deep link as an ACTION_VIEW intent. On Android
 * 11 and later it returns UNKNOWN without looking anything up unless the package-visibility
 * permission is granted.
 */
package app.style

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import deeplink.DeepLinkResult

class DeepLinkHandler(private val context: Context) : DeepLinkResolver {

    override fun resolve(deepLink: String): DeepLinkResult {
        // Для API < 30 QUERY_ALL_PACKAGES не нужен, проверяем всегда
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A permission check that throws counts as not granted, so it also leads to UNKNOWN
            // instead of an exception.
            val isGranted = runCatching {
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.QUERY_ALL_PACKAGES
                ) == PackageManager.PERMISSION_GRANTED
            }.getOrElse { false }

            if (!isGranted) {
                return DeepLinkResult.UNKNOWN
            }
        }

        val intent = Intent(Intent.ACTION_VIEW, deepLink.toUri())
        // Null means no activity matched the link's URI, which gives NOT_RESOLVED.
        val resolveInfo = intent.resolveActivity(context.packageManager)

        return if (resolveInfo != null) {
            DeepLinkResult.RESOLVED
        } else {
            DeepLinkResult.NOT_RESOLVED
        }
    }
}
