/*
 * A Koin parameter holder that keeps the caller's parameters but answers requests for
 * SavedStateHandle from the view-model creation extras instead of the stored values. Both lookup
 * overrides go through one type check, so any other type resolves as the base holder would.
 */
package app.viewmodel3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * With no parameter definition the holder starts from an empty list.
 */
class SavedStateFactory(
    parametersDefinition: (() -> ParametersHolder)? = null,
    private val extras: CreationExtras,
) : ParametersHolder(parametersDefinition?.invoke()?.values?.toMutableList() ?: arrayListOf()) {

    // A SavedStateHandle is built from the creation extras; any other type goes to the fallback.
    @Suppress("UNCHECKED_CAST")
    private fun <T> createInstance(
        clazz: KClass<*>,
        fallback: () -> T,
    ): T {
        return when (clazz) {
            SavedStateHandle::class -> {
                extras.createSavedStateHandle()
            }
            else -> fallback()
        } as T
    }

    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        return createInstance(clazz) {
            super.elementAt(i, clazz)
        }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return createInstance(clazz) {
            super.getOrNull<T>(clazz)
        }
    }

}
