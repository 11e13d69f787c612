/*
 * Koin definition that resolves a Context and wraps it in a DeepLinkHandler, exposed as a
 * DeepLinkResolver.
 */
package di2

import android.content.Context
import app.style.DeepLinkHandler
import app.style.DeepLinkResolver
import org.koin.core.definition.Definition

object LocalDataSourceFactory {
    val instance: Definition<DeepLinkResolver> = {
        val context: Context = get(Context::class, null, null)
        DeepLinkHandler(context)
    }
}
