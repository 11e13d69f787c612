/*
 * Holds an optional onClose handler that takes an Any and is null by default.
 */
package app.di.definition

data class Callbacks(
    val onClose: ((Any) -> Unit)? = null
)
