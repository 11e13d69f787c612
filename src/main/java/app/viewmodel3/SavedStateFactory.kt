package app.viewmodel3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.viewmodel.CreationExtras
import parameters.ParametersHolder
import reflect.KClassRef

/**
 * A null parametersDefinition gives an empty holder; otherwise its values are copied into a new
 * mutable list.
 */
class SavedStateFactory(
    parametersDefinition: (() -> ParametersHolder)? = null,
    private val extras: CreationExtras,
) : ParametersHolder(parametersDefinition?.invoke()?.values?.toMutableList() ?: arrayListOf()) {

    // A SavedStateHandle is built from the creation extras; any other type goes to the fallback.
    private fun <T> createInstance(
        clazz: KClassRef<*>,
        fallback: () -> T,
    ): T {
        // The cast to T holds because the handle branch is taken only when clazz is
        // SavedStateHandle.
        return when (clazz) {
            SavedStateHandle::class -> {
                SavedStateHandleSupport.createSavedStateHandle(extras)
            }
            else -> fallback()
        } as T
    }

    override fun <T : Any> createWithKey(key: Int, clazz: KClassRef<T>): T {
        return createInstance(clazz) {
            super.createWithKey(key, clazz)
        }
    }

    override fun <T : Any> create(clazz: KClassRef<T>): T {
        return createInstance(clazz) {
            super.create(clazz)
        }
    }

}
