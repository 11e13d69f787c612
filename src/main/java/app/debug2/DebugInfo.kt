/*
 * Assembles a plain-text diagnostic report from the signed-in user, group, push token, app and
 * device details, with each source injected through Koin when first used. getOsVersion turns the
 * platform release into a named version line that buildReport embeds. buildReport blocks its
 * calling thread with runBlocking until both repository lookups return.
 */
package app.debug2

import android.os.Build
import info.AppInfo
import auth.AuthStore
import repository.GroupRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.text.TextHolder

object DebugInfo : KoinComponent {

    private val session: AuthStore by inject()
    private val appInfo: AppInfo by inject()
    private val repository: GroupRepository by inject()
    private val pushTokens: TextHolder by inject()

    fun getOsVersion(): String {
        val release = Build.VERSION.RELEASE.toCharArray()
        // Keep only the major.minor part of the release string; a non-numeric release (a preview
        // codename) gives NaN, which no range below matches, so it is named "Unknown".
        val version = String(release).replace("(\\d+[.]\\d+)(.*)".toRegex(), "$1").toDoubleOrNull() ?: Double.NaN
        // Branches run in order, so each tests only its upper bound: release 7.1.2 parses to 7.1
        // and gives Nougat, while 11 has no dot, stays 11 and gives Android 11.
        val name = when {
            version >= 4.1 && version < 4.4 -> "Jelly Bean"
            version < 5 -> "Kit Kat"
            version < 6 -> "Lollipop"
            version < 7 -> "Marshmallow"
            version < 8 -> "Nougat"
            version < 9 -> "Oreo"
            version < 10 -> "Pie"
            else -> if (version >= 10) {
                "Android ${version.toInt()}"
            } else {
                "Unknown"
            }
        }
        return "$name v$version, API Level ${Build.VERSION.SDK_INT}"
    }

    fun buildReport(): String {
        val ctn = session.userCtn

        val lastSynced = repository.currentUserId
        val groupId = repository.groupId

        val osVersion = getOsVersion()
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        val app = "${appInfo.packageName}.${appInfo.appName}: ${appInfo.version} - ${appInfo.getVersionCode()}"
        val pushToken = pushTokens.text

        // Null when no group is returned, and the report template then prints the word null.
        val subscription = runBlocking {
            repository.getGroup()?.isPremium
        }

        val friends = runBlocking {
            // Looks up permissions by the current user id read above, falling back to none when
            // nothing is found.
            repository.getMemberPermissions(lastSynced)?.describe() ?: "none"
        }

        return """Техническая информация:
----------------------------------------

ctn: $ctn
userId: $lastSynced
groupId: ${groupId ?: "none"}
premium: $subscription

pushtoken:
$pushToken

permissions:
$friends

app: $app
os: $osVersion
device: $device

----------------------------------------
"""
    }
}
