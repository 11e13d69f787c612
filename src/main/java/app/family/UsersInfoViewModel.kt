/*
 * Loads user info by asking the periodic refresher to refresh if it is awaiting, then posts a done
 * state through the LiveData that runOperation returns.
 */
package app.family

import androidx.lifecycle.LiveData
import app.viewstate.ViewState
import app.database.dao.PrefsStorage
import app.error.ErrorHandler
import app.location.tracking.PeriodicAuthRefresher
import app.viewmodel.BaseViewModel

class UsersInfoViewModel(
    private val usersInfoUpdater: PeriodicAuthRefresher,
    private val sessionInfo: PrefsStorage,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    fun loadUsersInfo(): LiveData<ViewState<Unit>> {
        return runOperation {
            usersInfoUpdater.refreshIfAwaiting()
            postDone(liveData)
        }
    }
}
