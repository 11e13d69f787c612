package ru.brivarix.safety.family.jobs

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.main.dialog.IncomingSosDialogFragment

/**
 * The main screen's own pieces at work on the running main screen: tapped pushes, an invite link
 * and the nested host's home page. Other members act from their own devices, that
 * is with their own sessions on the backend stand-in.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class MainScreenPiecesJobTest : JobTestBase() {
    @Test
    fun anSosFromAnotherMembersDeviceOpensTheIncomingSosScreen() {
        val groupId = signInWithFamily("79171110001", "79171110002")
        val activity = launchSignedIn()

        postAs("79171110002", "notification/sos", """{"requestId":"s1","groupId":$groupId,"location":{"lat":55.77,"lon":37.61}}""")
        tapPush(activity, "Sos", backend.lastNotificationIdFor("79171110001")!!)

        awaitUntil { shown(activity).any { it is IncomingSosDialogFragment } }
        assertTrue(shown(activity).any { it is IncomingSosDialogFragment })
    }

    @Test
    fun aLowBatteryPushShowsTheMembersBanner() {
        signInWithFamily("79171110003", "79171110004")
        val activity = launchSignedIn()

        postAs("79171110004", "user/status", """{"power":12}""")
        tapPush(activity, "LowBattery", backend.lastNotificationIdFor("79171110003")!!)

        val banner = mainScreen(activity)!!.requireView().findViewById<View>(id("fragmentDivider"))
        awaitUntil { banner.isShown && StartSupport.visibleTexts(banner).contains("+79171110004: 12%") }
        assertTrue(StartSupport.visibleTexts(banner).contains("+79171110004: 12%"))
    }

    @Test
    fun aMembersRequestToSeeScreenTimeIsDeclinedFromItsAlert() {
        signInWithFamily("79171110005", "79171110006")
        val activity = launchSignedIn()

        postAs("79171110006", "user/app/request", """{"userId":${backend.userIdFor("79171110005")}}""")
        tapPush(activity, "AppUsageShareRequest", backend.lastNotificationIdFor("79171110005")!!)
        awaitUntil { dialogButton(activity, "Отклонить") != null }
        StartSupport.tapView(dialogButton(activity, "Отклонить")!!)

        awaitUntil { backend.notificationTypesFor("79171110006").firstOrNull() == "AppUsageShareDecline" }
        assertEquals("AppUsageShareDecline", backend.notificationTypesFor("79171110006").first())
    }

    @Test
    fun aScreenLeftByBackOpensAgainFromTheBottomNavigation() {
        signInWithFamily("79171110012", "79171110013")
        val activity = launchSignedIn()
        val places = mainScreen(activity)!!.requireView().findViewById<View>(id("menuPlaces"))

        StartSupport.tapView(places)
        awaitUntil { shown(activity).any { it.javaClass.simpleName == "PlacesFragment" } }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { shown(activity).none { it.javaClass.simpleName == "PlacesFragment" } }
        StartSupport.tapView(places)

        awaitUntil { shown(activity).any { it.javaClass.simpleName == "PlacesFragment" } }
        assertTrue(shown(activity).any { it.javaClass.simpleName == "PlacesFragment" })
    }

    /** The user taps the system notification of a push about [notificationId]: the app gets it as a new intent. */
    private fun tapPush(activity: FragmentActivity, type: String, notificationId: Long) {
        val push = """{"messageId":"m$notificationId","silent":"false","type":"$type","notificationId":"$notificationId"}"""
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent().putExtra("PUSH_DATA", push))
    }

    private fun id(name: String) =
        RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", "ru.brivarix.safety.family")
}
