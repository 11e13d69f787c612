/*
 * Holds three boolean flags, all starting false, and publishes whether all three are set as
 * LiveData. Callers set each flag separately through its setter, and allFlags emits again whenever
 * any flag changes.
 */
package family.groups

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class FlagsViewModel(
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    private val flagOne = MutableStateFlow(false)
    private val flagTwo = MutableStateFlow(false)
    private val flagThree = MutableStateFlow(false)
    /**
     * MutableStateFlow skips values equal to its current one, so setting a flag to the value it
     * already has triggers no new emission.
     */
    val allFlags: LiveData<Boolean> = combine(flagOne, flagTwo, flagThree) { first, second, third -> first && second && third }.asLiveData()

    fun setFlagOne(value: Boolean) {
        flagOne.value = value
    }

    fun setFlagTwo(value: Boolean) {
        flagTwo.value = value
    }

    fun setFlagThree(value: Boolean) {
        flagThree.value = value
    }
}
