/*
 * Reads and saves notification settings through FamilyApi, obtained from the provider's delegate,
 * and passes DTOs and responses through unchanged with no mapping or error handling.
 */
package safety.family.notification

import app.api.FamilyApi
import app.api.FamilyApiProvider
import ru.brivarix.safety.family.network.dto.notification.NotificationSettingsDto

class NotificationSettingsRepository(
    apiProvider: FamilyApiProvider
) {
    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun getSettings() = api.getNotificationSettings()

    suspend fun updateSettings(dto: NotificationSettingsDto) {
        api.saveNotificationSettings(dto)
    }
}
