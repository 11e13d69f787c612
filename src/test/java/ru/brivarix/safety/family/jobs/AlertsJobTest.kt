package ru.brivarix.safety.family.jobs

import android.content.Intent
import android.location.Location
import android.provider.Settings
import androidx.test.platform.app.InstrumentationRegistry
import app.sync.LocationSyncManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.core.fragment.alert.ErrorDialog
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.main.dialog.CallDialogFragment
import ru.brivarix.safety.family.main.dialog.IncomingSosDialogFragment
import ru.brivarix.safety.family.main.dialog.SosDialogFragment
import ru.brivarix.safety.family.notifications.NotificationsFragment
import ru.brivarix.safety.family.sos.SosScreenFragment

/** The prompts a signed-in user meets: the do-not-disturb access banner, a received loud signal and SOS, and her own SOS. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class AlertsJobTest : SettingsJobTestBase() {
    @Test
    fun theDoNotDisturbPromptOpensItsSettings() {
        signInWithFamily("79171160001", "79171160002")
        // A notification to list: the member's loud signal.
        postAs("79171160002", "notification/loudSignal", """{"requestId":"l0","userID":${backend.userIdFor("79171160001")}}""")
        activity = launchSignedIn()
        // The device has not given the app do-not-disturb access (Robolectric's default).
        StartSupport.tapView(mainScreen(activity)!!.view(R.id.toolbarCloseButton))

        val notifications = await<NotificationsFragment>()
        awaitDrawn { notifications.requireView().findViewById<android.view.View>(R.id.cardButton)?.isShown == true }
        val button = notifications.view(R.id.cardButton)
        assertEquals(listOf("Открыть настройки"), StartSupport.visibleTexts(button))
        StartSupport.tapView(button)
        awaitDrawn { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aLoudSignalReceivedOffersToCallBackFromItsRow() {
        signInWithFamily("79171160011", "79171160012")
        activity = launchSignedIn()

        // The member sends a loud signal from her device; its push is tapped.
        postAs("79171160012", "notification/loudSignal", """{"requestId":"l1","userID":${backend.userIdFor("79171160011")}}""")
        val id = backend.lastNotificationIdFor("79171160011")!!
        val push = """{"messageId":"m$id","silent":"false","type":"LoudSignal","notificationId":"$id"}"""
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent().putExtra("PUSH_DATA", push))

        // The words sit in the row that calls back, and the avatar keeps its own size beside them.
        val call = await<CallDialogFragment>()
        val row = call.view(R.id.actionRow)
        awaitDrawn { "Перезвонить" in StartSupport.visibleTexts(row) }
        val avatar = call.view(R.id.mainImage)
        assertTrue("${avatar.width}x${avatar.height}", avatar.width in 1..row.width / 2 && avatar.top >= row.bottom)
        StartSupport.tapView(row)
        val dial = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+79171160012", dial.dataString)
    }

    /** An incoming SOS is switched off from its card after a first Отмена, on a phone tall enough for the whole card. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun anIncomingSosIsSwitchedOffFromItsCard() {
        val groupId = signInWithFamily("79171160021", "79171160022")
        activity = launchSignedIn()
        postAs("79171160022", "notification/sos", """{"requestId":"s2","groupId":$groupId,"location":{"lat":55.77,"lon":37.61}}""")
        val id = backend.lastNotificationIdFor("79171160021")!!
        val push = """{"messageId":"m$id","silent":"false","type":"Sos","notificationId":"$id"}"""
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent().putExtra("PUSH_DATA", push))

        // Отмена in the stop control's confirm closes only the confirm: the card stays.
        val sos = await<IncomingSosDialogFragment>()
        awaitDrawn { sos.view(R.id.iconButton).height > 0 }
        StartSupport.tapView(sos.view(R.id.iconButton))
        assertTrue(StartSupport.tap(await<ErrorDialog>().root(), "Отмена"))
        awaitDrawn { shown(activity).none { it is ErrorDialog } }
        assertTrue(shown(activity).none { it is ErrorDialog } && sos.isResumed)

        // The stop control and its confirm say that they switch the signal off; both close.
        StartSupport.tapView(sos.view(R.id.iconButton))
        awaitDrawn { dialogButton("Выключить") != null }
        val confirm = StartSupport.visibleTexts(dialogButton("Выключить")!!.rootView)
        assertTrue(confirm.toString(), "Выключить сигнал SOS?" in confirm && "Позвонить" !in confirm)
        StartSupport.tapView(dialogButton("Выключить")!!)
        awaitDrawn { shown(activity).none { it is IncomingSosDialogFragment || it is ErrorDialog } }
        assertTrue(shown(activity).none { it is IncomingSosDialogFragment || it is ErrorDialog })
    }

    /** The user's own SOS: its countdown ends in one SOS to the family and closes back to the map. */
    @Test
    fun anSosFromTheBottomNavigationGoesOutOnceWhenItsCountdownEnds() {
        signInWithFamily("79171160031", "79171160032")
        activity = launchSignedIn()
        // The device's own fix, which the SOS carries.
        koin.get<LocationSyncManager>().processLocation(Location("fused").apply { latitude = 55.70; longitude = 37.56; time = System.currentTimeMillis() })
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuSos))
        assertTrue(StartSupport.tap(await<SosScreenFragment>().requireView(), "SOS"))

        await<SosDialogFragment>()
        awaitDrawn { shown(activity).none { it is SosDialogFragment } && backend.notificationTypesFor("79171160032").isNotEmpty() }
        assertEquals(listOf("Sos"), backend.notificationTypesFor("79171160032"))
        assertTrue(mainScreen(activity)!!.isResumed)
    }
}
