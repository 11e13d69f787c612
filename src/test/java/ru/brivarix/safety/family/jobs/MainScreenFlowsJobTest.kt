package ru.brivarix.safety.family.jobs

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.family.sync.GroupsRepository
import auth.AuthStore
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.MainActivity
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.main.dialog.IncomingSosDialogFragment
import ru.brivarix.safety.family.main.promo.PromoCodeDialogFragment
import ru.brivarix.safety.family.messaging.firebase.KinberyMessagingService
import tutorial.TutorialManager
import tutorial.TutorialScreen

/**
 * The main screen's flows that reach outside it: system back, logout, a tapped system
 * notification, links from outside the app, and the member pager's battery.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class MainScreenFlowsJobTest : JobTestBase() {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: FragmentActivity get() = controller.get()

    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun <T : View> view(name: String): T = mainScreen(activity)!!.requireView().findViewById(id(name))

    /**
     * [phone] signed in with [member] in the family, on a device that showed the map tutorial on
     * an earlier start (so no overlay covers the screen), and the app started (as
     * [launchSignedIn] does, keeping its controller).
     */
    private fun start(phone: String, member: String): Long = signedIn(phone, member).also { launch() }

    /** [start] without starting the app. */
    private fun signedIn(phone: String, member: String): Long {
        val groupId = signInWithFamily(phone, member)
        // Off the main thread: Remote Config answers there.
        val seen = CoroutineScope(Dispatchers.Default).async { koin.get<TutorialManager>().showOnce(TutorialScreen.MainScreen) }
        awaitUntil { seen.isCompleted }
        return groupId
    }

    /** Starts the app (from [intent], else from the launcher) and waits for the main screen. */
    private fun launch(intent: Intent? = null) {
        controller = StartSupport.launchMain(Duration.ofSeconds(1), intent)
        StartSupport.awaitSplashGone(activity)
        StartSupport.awaitUntil(Duration.ofSeconds(10)) { mainScreen(activity)?.isResumed == true }
    }

    /** System back, once the screen has settled (as a user sees it). */
    private fun pressBack() {
        StartSupport.idleFor(Duration.ofMillis(500))
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun shows(simpleName: String) = shown(activity).any { it.javaClass.simpleName == simpleName && it.isResumed }

    @Test
    fun backClosesTheSectionsScreenAndOnlyTheBareMapLeavesTheApp() {
        start("79181110001", "79181110002")
        val sections = Navigation.findNavController(view("dialogContainer"))
        StartSupport.tapView(view("menuSettings"))
        awaitUntil { sections.currentDestination?.id == id("mainSettingsFragment") }
        awaitUntil { StartSupport.tap(view("dialogContainer"), "Семья") }
        awaitUntil { shows("EditFamilyFragment") }

        pressBack()
        awaitUntil { sections.currentDestination?.id == id("mainSettingsFragment") }
        assertEquals("mainSettingsFragment", activity.resources.getResourceEntryName(sections.currentDestination!!.id))
        assertFalse(activity.isFinishing)

        pressBack()
        awaitUntil { sections.currentDestination?.id == id("homeFragment") }
        assertFalse(activity.isFinishing)
        pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutFromTheSettingsReturnsToTheStartAsANewUser() {
        start("79181110003", "79181110004")
        StartSupport.tapView(view("menuSettings"))
        awaitUntil { StartSupport.visibleTexts(view("dialogContainer")).contains("Семья") }
        view<ViewGroup>("dialogContainer").findViewById<RecyclerView>(id("recyclerView")).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        awaitUntil { StartSupport.tap(view("dialogContainer"), "Выйти из аккаунта") }
        awaitUntil { dialogButton(activity, "Подтвердить") != null }
        StartSupport.tapView(dialogButton(activity, "Подтвердить")!!)

        // The start a new user sees: the stories (the first set may already have run on to the second).
        val atStart = { shows("OnboardingFragment") || shows("StoriesOnboardingFragment") }
        awaitUntil(atStart)
        assertTrue(atStart())
        assertTrue(mainScreen(activity) == null && koin.get<AuthStore>().accessToken.isEmpty())
    }

    /**
     * [member] sends an SOS to [phone]'s family [groupId]; Firebase hands the push to the app's
     * messaging service, which posts the notification, and the user taps it. Returns the intent
     * that starts MainActivity.
     */
    private fun tapSosNotification(phone: String, member: String, groupId: Long): Intent {
        postAs(member, "notification/sos", """{"requestId":"s1","groupId":$groupId,"location":{"lat":55.77,"lon":37.61}}""")
        val notificationId = backend.lastNotificationIdFor(phone)!!
        val service = Robolectric.buildService(KinberyMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf("messageId" to "m$notificationId", "type" to "Sos", "notificationId" to "$notificationId", "title" to "SOS", "msg" to "+$member"),
            ).build(),
        )
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notifications.allNotifications.single { it.extras.getString("android.title") == "SOS" }.contentIntent.send()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        return started
    }

    @Test
    fun aPushShownAsANotificationOpensItsScreenWhenTapped() {
        val groupId = start("79181110005", "79181110006")
        // The app is running, so it gets the tapped notification's intent anew.
        val started = tapSosNotification("79181110005", "79181110006", groupId)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, started)

        awaitUntil { shown(activity).any { it is IncomingSosDialogFragment } }
        assertTrue(shown(activity).any { it is IncomingSosDialogFragment })
    }

    @Test
    fun aPushTappedWhileTheAppIsClosedOpensItsScreenOnce() {
        val groupId = signedIn("79181110016", "79181110017")
        launch(tapSosNotification("79181110016", "79181110017", groupId))
        awaitUntil { shown(activity).any { it is IncomingSosDialogFragment } }
        assertTrue(shown(activity).any { it is IncomingSosDialogFragment })

        // The screen is created again (the device turned): the push is not handled a second time.
        controller.recreate()
        StartSupport.idleFor(Duration.ofSeconds(2))
        assertEquals(1, shown(activity).count { it is IncomingSosDialogFragment })
    }

    @Test
    fun usageAccessGrantedInTheSystemSettingsAnswersTheRequestOnReturn() {
        start("79181110014", "79181110015")
        usageAccess(AppOpsManager.MODE_IGNORED)
        postAs("79181110015", "user/app/request", """{"userId":${backend.userIdFor("79181110014")}}""")
        val id = backend.lastNotificationIdFor("79181110014")!!
        val push = """{"messageId":"m$id","silent":"false","type":"AppUsageShareRequest","notificationId":"$id"}"""
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent().putExtra("PUSH_DATA", push))
        awaitUntil { dialogButton(activity, "Разрешить") != null }
        StartSupport.tapView(dialogButton(activity, "Разрешить")!!)

        // The system's usage access screen: the user allows the app there and comes back.
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        controller.pause().stop()
        usageAccess(AppOpsManager.MODE_ALLOWED)
        controller.restart().resume()

        awaitUntil { backend.notificationTypesFor("79181110015").firstOrNull() == "AppUsageShareSuccess" }
        assertEquals("AppUsageShareSuccess", backend.notificationTypesFor("79181110015").first())
    }

    @Test
    fun anInviteLinkOpensTheJoinFlowOfItsFamily() {
        signIn("79181110007")
        val otherFamily = run { koin.get<GroupsRepository>().createGroup("Other") }.id
        val code = backend.inviteCodeOf(otherFamily)!!
        start("79181110008", "79181110009")

        openLink("https://family.example/semyaryadom/newGroup?code=$code")
        awaitUntil { dialogButton(activity, "Подключиться") != null }
        StartSupport.tapView(dialogButton(activity, "Подключиться")!!)

        awaitUntil { backend.groupIdOf("79181110008") == otherFamily }
        assertEquals(otherFamily, backend.groupIdOf("79181110008"))
    }

    @Test
    fun aPromoLinkOpensThePromoDialogForItsCodeAndItsPremiumHidesThePremiumButton() {
        backend.addPromoCode("SPRING", "Partner", 30)
        val groupId = start("79181110010", "79181110011")
        awaitUntil { premiumButtonShown() }
        assertTrue(premiumButtonShown())

        openLink("https://family.example/semyaryadom/promo?code=SPRING")

        awaitUntil { shown(activity).any { it is PromoCodeDialogFragment && it.dialog?.window?.decorView?.let(StartSupport::visibleTexts)?.any { t -> "Partner" in t } == true } }
        val dialog = shown(activity).filterIsInstance<PromoCodeDialogFragment>().single()
        val texts = StartSupport.visibleTexts(dialog.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.any { "Partner" in it })

        // Its close control closes it.
        StartSupport.tapView(dialog.dialog!!.window!!.decorView.findViewById(id("frameImage")))
        awaitUntil { !shows("PromoCodeDialogFragment") }
        assertFalse(shows("PromoCodeDialogFragment"))

        // Started again, the family's premium hides the button; once it ends, the button shows again.
        relaunch()
        awaitUntil { !premiumButtonShown() }
        assertFalse(premiumButtonShown())
        backend.clearPremium(groupId)
        relaunch()
        assertTrue(premiumButtonShown())
    }

    /** The map's "Премиум" button, shown with its word. */
    private fun premiumButtonShown() = StartSupport.visibleTexts(view("staticFooterButton")) == listOf("Премиум") &&
        view<View>("staticFooterButton").isShown

    /** The user leaves the app and starts it again, and looks at the map a moment. */
    private fun relaunch() {
        controller.pause().stop().destroy()
        launch()
        StartSupport.awaitUntil(Duration.ofSeconds(3)) { false }
    }

    @Test
    fun theMemberPagerShowsTheBatteryTheMemberLastReported() {
        start("79181110012", "79181110013")
        // Each page read in turn, the pager looked up afresh each round as the screen settles.
        var texts = emptyList<String>()
        awaitUntil { texts = pagerPages(view("navItems")).flatten().toList(); "80%" in texts }
        assertTrue(texts.toString(), "80%" in texts)
    }

    /** What the system's usage access setting holds for the app. */
    private fun usageAccess(mode: Int) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, activity.applicationInfo.uid, activity.packageName, mode)

    /** A link tapped outside the app: the system finds MainActivity by its filter and hands it over. */
    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = activity.packageManager.resolveActivity(intent, 0)
        assertEquals(MainActivity::class.java.name, found?.activityInfo?.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
    }
}
