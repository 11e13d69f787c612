package ru.brivarix.safety.family.jobs

import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.settings.dialogs.YesNoDialogFragment
import ru.brivarix.safety.family.settings.help.AboutAppFragment
import ru.brivarix.safety.family.settings.help.HelpFragment
import ru.brivarix.safety.family.settings.help.OtherAppsFragment
import ru.brivarix.safety.family.settings.help.faq.FaqFragment
import ru.brivarix.safety.family.settings.notifications.NotificationsSettingsFragment
import ru.brivarix.safety.family.settings.visibility.VisibilitySettingsFragment

/** The settings rows open what they say, and a notification setting changed reaches the backend. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class SettingsJobTest : SettingsJobTestBase() {
    @Test
    fun eachSettingsRowOpensWhatItSays() {
        signInWithFamily("79171150001", "79171150002")
        activity = launchSignedIn()

        // The invisible mode: its title and a switch that says what it does.
        openSettingsRow("Режим невидимки")
        val visibility = await<VisibilitySettingsFragment>()
        assertTrue("Режим невидимки" in StartSupport.visibleTexts(visibility.requireView()))
        assertEquals("Скрывать моё местоположение", (visibility.view(R.id.toggleSwitch) as SwitchCompat).text)
        StartSupport.tapView(visibility.view(R.id.backIcon))
        // The link of the row on location breaks opens the questions and answers.
        openSettingsRow("Инструкция: перерывы в геолокации")
        val faq = await<FaqFragment>()
        awaitDrawn { StartSupport.visibleTexts(faq.requireView()).containsAll(listOf("Геолокация", "Семья")) }
        assertTrue(StartSupport.visibleTexts(faq.requireView()).containsAll(listOf("Геолокация", "Семья")))
        openSettingsRow("Помощь")
        await<HelpFragment>()
        // About the app: the page of other apps says where to find them.
        openSettingsRow("О приложении")
        awaitDrawn { StartSupport.tap(await<AboutAppFragment>().requireView(), "Другие приложения") }
        val otherApps = StartSupport.visibleTexts(await<OtherAppsFragment>().requireView())
        assertTrue(otherApps.toString(), "Другие наши приложения можно найти в магазине приложений" in otherApps)
        // The last row asks before it logs out.
        openSettingsRow("Выйти из аккаунта")
        assertTrue(StartSupport.visibleTexts(await<YesNoDialogFragment>().root()).contains("Выйти из аккаунта?"))
    }

    @Test
    fun aMembersNotificationTurnedOffIsOffAtTheBackend() {
        signInWithFamily("79171150011", "79171150012")
        nameMember("79171150012", "Маша", "79171150011")
        activity = launchSignedIn()
        openSettingsRow("Уведомления")

        val screen = await<NotificationsSettingsFragment>()
        awaitDrawn { "Маша" in StartSupport.visibleTexts(screen.requireView()) }
        assertTrue(StartSupport.visibleTexts(screen.requireView()).containsAll(listOf("Уведомления", "Низкий заряд участников")))
        assertFalse(batteryOffAtBackend())
        assertTrue(StartSupport.tap(screen.requireView(), "Маша"))

        awaitDrawn { batteryOffAtBackend() }
        assertTrue(batteryOffAtBackend())
    }

    /** Whether the backend holds the admin's battery notifications of the member as turned off. */
    private fun batteryOffAtBackend(): Boolean {
        val connection = URL(backend.baseUrl() + "notification/settings").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Auth-Token", backend.tokenFor("79171150011"))
        val settings = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        return settings["battery"].asJsonArray.map { it.asJsonObject }
            .single { it["userId"].asLong == backend.userIdFor("79171150012") }["isDisabled"].asBoolean
    }
}
