/*
 * Links the alert dialogs to PlacesPrompt. The two load methods run a prompt call inside
 * runOperation and give its result to postSuccess with asLiveData(). confirm and decline record
 * the user's answer directly.
 */
package app.review

import app.viewmodel.BaseViewModel
import prompt.PlacesPrompt
import app.error.ErrorHandler

class AlertViewModel(private val interactor: PlacesPrompt, errorHandler: ErrorHandler) : BaseViewModel(errorHandler) {

    fun loadStatus() = runOperation {
        postSuccess(asLiveData(), interactor.loadConfig())
    }

    fun loadSummary() = runOperation {
        postSuccess(asLiveData(), interactor.tryShowPrompt())
    }

    fun confirm() {
        interactor.markShown()
    }

    fun decline() {
        interactor.updateShowState()
    }
}
