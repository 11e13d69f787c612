package app.family.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.preferences.UserPreferences

class FamilyViewModel(
    private val appLocalStorage: UserPreferences
) : ViewModel() {

    val countData = MutableLiveData<Int>()

    /**
     * countData is returned at once. Its value is posted later, so observers may see no value at
     * first.
     */
    fun loadCount(): LiveData<Int> {
        viewModelScope.launch {
            countData.postValue(appLocalStorage.loginCount)
        }

        return countData
    }

    /**
     * The chosen map type (1, 4 or 20), stored under the same preference [loadCount] reads.
     * Setting it also posts the value to countData.
     */
    var count: Int
        get() = appLocalStorage.loginCount
        set(value) {
            appLocalStorage.setLoginCount(value)
            countData.postValue(value)
        }
}
