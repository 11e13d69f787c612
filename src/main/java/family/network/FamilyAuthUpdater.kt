/*
 * Sends the push token together with app version, OS name, push provider and time zone offset to
 * the family API's auth update call, running it on the Default dispatcher.
 */
package family.network

import app.api.FamilyApi
import app.api.FamilyApiProvider
import info.AppInfo
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.brivarix.safety.network.dto.auth.phone.AuthUpdateRequestDto

class FamilyAuthUpdater(
    apiProvider: FamilyApiProvider,
    private val appInfo: AppInfo
) {

    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun updateAuth(token: String) {
        withContext(Dispatchers.Default) {
            // rawOffset ignores daylight saving; for UTC+3 it is 10800000 ms, sent as 180.
            val calendar = Calendar.getInstance()
            // Time zone offset is sent in minutes
            api.authUpdate(
                AuthUpdateRequestDto(
                    appInfo.version,
                    appInfo.device.osName,
                    token,
                    appInfo.device.pushProvider,
                    calendar.timeZone.rawOffset / 60000
                )
            )
        }
    }
}
