/*
 * Models the states of a family alert screen: loading, alerts grouped by date with an alert type,
 * an error, or an empty screen that carries a string resource for its button.
 */
package deeplink

import alerts.AlertType
import androidx.annotation.StringRes
import app.notification.Notification2
import errors.ErrorData
import java.util.Date

sealed class FamilyAlertUiState {

    object Loading : FamilyAlertUiState()


    data class Content(
        val alertType: AlertType,
        val notifications: Map<Date, List<Notification2>>
    ) : FamilyAlertUiState()

    data class Error(val errorData: ErrorData) :
        FamilyAlertUiState()

    data class EmptyContent(@StringRes val buttonText: Int) : FamilyAlertUiState()
}
