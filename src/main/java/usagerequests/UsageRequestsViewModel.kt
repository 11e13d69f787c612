package usagerequests

import androidx.lifecycle.LiveData
import app.api.FamilyApi
import app.api.FamilyApiProvider
import app.error.ErrorHandler
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoSettingsDto

/**
 * Answers a family member's request to see this user's app usage: the answer is saved as the
 * user's app-usage sharing setting (POST user/app/settings).
 */
class UsageRequestsViewModel(
    familyApiProvider: FamilyApiProvider,
    errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {
    private val api: FamilyApi by familyApiProvider.apiDelegate()

    /**
     * [allow] shares (or stops sharing) app usage. [requestId] names the request being answered
     * (the request's notification id), null when the answer is not tied to one request.
     */
    fun answerRequest(allow: Boolean, requestId: Long?): LiveData<ViewState<Unit>> = runOperation {
        api.saveAppUsageSettings(AppUsageInfoSettingsDto(appsUsageShared = allow, notificationId = requestId))
        postSuccess(Unit)
    }
}
