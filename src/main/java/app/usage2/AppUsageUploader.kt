package app.usage2

import app.api.FamilyApiProvider
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto

/** Uploads this device's app usage to the family API (POST user/app/usage). */
class AppUsageUploader(apiProvider: FamilyApiProvider) {
    private val api by apiProvider.apiDelegate()

    suspend fun upload(usage: AppUsageInfoDto) {
        api.sendAppUsage(usage)
    }
}
