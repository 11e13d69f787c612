package resources

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Reads the app's string and plural resources for code that holds no Context (view models,
 * repositories, notification channels). Implemented by [ResourceManagerImpl].
 */
interface ResourceManager {

    /** The string resource [id]. */
    fun getString(@StringRes id: Int): String

    /** The string resource [id] formatted with [formatArgs], as in Context.getString. */
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String

    /** The plural form of [id] for [quantity], formatted with [formatArgs]. */
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String

    /** Same as [getString] with format arguments. */
    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

    /** Same as [getString] with format arguments. */
    fun format(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

    /** Same as [getQuantityString]. */
    fun getPlural(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
        getQuantityString(id, quantity, *formatArgs)
}
