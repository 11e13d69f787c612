package di2

import android.content.Context
import app.style.DeepLinkHandler
import app.style.DeepLinkResolver

object LocalDataSourceFactory {
    /**
     * A new DeepLinkHandler is built on every call, wrapping the Context.
     */
    val instance: yb.a_2.(vb.a_2) -> DeepLinkResolver = {
        val context: Context = e(Context::class, null, null)
        DeepLinkHandler(context)
    }
}
