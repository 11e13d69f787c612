package resources

import android.content.Context

/**
 * [ResourceManager] over the application Context, so the current locale and configuration apply
 * to every lookup.
 */
class ResourceManagerImpl(private val context: Context) : ResourceManager {

    override fun getString(id: Int): String = context.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any): String = context.getString(id, *formatArgs)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
        context.resources.getQuantityString(id, quantity, *formatArgs)
}
