package ru.brivarix.safety.family.jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yandex.mapkit.map.placemarksOf
import com.yandex.mapkit.mapview.MapView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.core.fragment.alert.ErrorDialog
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment

/** A signed-in device with a family starts on the main screen and moves between its sections. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class MainScreenJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity

    private fun <T : View> view(name: String): T =
        mainScreen(activity)!!.requireView().findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    @Test
    fun signedInStartShowsTheMapMembersAndBottomNavigation() {
        signInWithFamily("79161112233", "79162223344")
        activity = launchSignedIn()

        // The member pager: its retry button, then the user and the member who joined.
        awaitUntil { view<RecyclerView>("navItems").adapter!!.itemCount == 3 }
        assertEquals(3, view<RecyclerView>("navItems").adapter!!.itemCount)
        // A marker where the member last was (the user's own device sent no location).
        val map = (view<ViewGroup>("mapHolder").getChildAt(0) as MapView).mapWindow.map
        awaitUntil { placemarksOf(map).isNotEmpty() }
        assertEquals(listOf(55.76), placemarksOf(map).map { it.geometry.latitude })
        // The bottom navigation with its five sections (the digest stays hidden until available).
        val menu = view<BottomNavigationView>("bottomNavigation").menu
        assertEquals(
            listOf("menuMap", "menuDigest", "menuPlaces", "menuSos", "menuSettings"),
            (0 until menu.size()).map { activity.resources.getResourceEntryName(menu.getItem(it).itemId) },
        )
        val texts = StartSupport.visibleTexts(view("bottomNavigation"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Карта", "Места", "SOS", "Настройки")))
    }

    @Test
    fun eachBottomNavigationItemOpensItsSection() {
        signInWithFamily("79163334455", "79164445566")
        activity = launchSignedIn()
        val sections = Navigation.findNavController(view("dialogContainer"))

        for ((item, destination) in listOf(
            "menuPlaces" to "placesFragment",
            "menuSos" to "sosScreenFragment",
            "menuSettings" to "mainSettingsFragment",
            "menuMap" to "homeFragment",
        )) {
            StartSupport.tapView(view(item))
            awaitUntil { sections.currentDestination?.id == activity.resources.getIdentifier(destination, "id", activity.packageName) }
            assertEquals(destination, activity.resources.getResourceEntryName(sections.currentDestination!!.id))
        }
    }

    /** Starts the app and taps through the map tutorial to its end; the join screen is the first start-up dialog. */
    private fun throughTheTutorialToTheJoinScreen() {
        activity = launchSignedIn()
        val screen = mainScreen(activity)!!
        val tutorial = { screen.childFragmentManager.fragments.filterIsInstance<TutorialOverlayFragment>().firstOrNull { it.isResumed } }
        StartSupport.awaitUntil(Duration.ofSeconds(10)) { tutorial() != null }

        // Through the tutorial's steps to its end.
        for (step in 1..3) {
            val overlay = tutorial()?.view ?: break
            if (!StartSupport.tap(overlay, "Готово")) StartSupport.tap(overlay, "Далее")
            StartSupport.idleFor(Duration.ofMillis(500))
        }

        // The first start-up dialog: the family onboarding opens over the map.
        val sections = Navigation.findNavController(view("dialogContainer"))
        awaitUntil { sections.currentDestination?.id == activity.resources.getIdentifier("tabConnectToFamilyFragment", "id", activity.packageName) }
        assertEquals("tabConnectToFamilyFragment", activity.resources.getResourceEntryName(sections.currentDestination!!.id))
    }

    @Test
    fun closingTheTutorialStartsTheStartUpDialogsThatSurviveARecreate() {
        signInWithFamily("79165556677", "79166667788")
        throughTheTutorialToTheJoinScreen()

        // The next one is an alert; the screen is created again under it (as the device turns), with no crash.
        awaitUntil { shown(activity).any { it is ErrorDialog && it.isResumed } }
        assertTrue(shown(activity).any { it is ErrorDialog })
        activity.recreate()
        StartSupport.idleFor(Duration.ofSeconds(1))
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as FragmentActivity
        awaitUntil { mainScreen(recreated)?.isResumed == true }
        assertTrue(mainScreen(recreated)!!.isResumed)
    }

    @Test
    fun theJoinScreensCodeAndQrHelpsOpenFromTheirTabsAndCloseBackToThem() {
        signInWithFamily("79165556699", "79166667700")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        throughTheTutorialToTheJoinScreen()
        // The next start-up dialog, an alert, is closed.
        awaitUntil { shown(activity).any { it is ErrorDialog && it.isResumed } }
        StartSupport.tapView(dialogButton(activity, "OK")!!)
        fun join() = shown(activity).firstOrNull { it.javaClass.simpleName == "TabConnectToFamilyFragment" && it.isResumed }?.view
        fun joinTexts() = join()?.let(StartSupport::visibleTexts).orEmpty()
        // Each help, once read, is closed; the join screen's tab then shows again.
        fun helpOpens(link: String, help: String, closeId: String): List<String> {
            awaitUntil { link in joinTexts() }
            assertTrue(StartSupport.tap(join()!!, link))
            awaitUntil { shown(activity).any { it.javaClass.simpleName == help && it.isResumed } }
            val screen = shown(activity).single { it.javaClass.simpleName == help }.requireView()
            val texts = StartSupport.visibleTexts(screen)
            val close = screen.findViewById<View>(activity.resources.getIdentifier(closeId, "id", activity.packageName))
            assertEquals("Закрыть", close.contentDescription)
            StartSupport.tapView(close)
            return texts
        }
        assertTrue("Где найти код?" in helpOpens("Где найти код?", "CodeInfoFragment", "header_view"))
        awaitUntil { "Введите код приглашения в семью" in joinTexts() }
        assertTrue(StartSupport.tap(join()!!, "QR-код"))
        val qrHelp = helpOpens("Где найти QR-код?", "QrCodeInfoFragment", "close_button")
        assertTrue(qrHelp.toString(), "Где найти QR-код?" in qrHelp && qrHelp.any { it.startsWith("QR-код показан") })
        awaitUntil { "Где найти QR-код?" in joinTexts() }
        assertTrue(joinTexts().toString(), "Где найти QR-код?" in joinTexts())
    }
}
