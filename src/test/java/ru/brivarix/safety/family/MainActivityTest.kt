package ru.brivarix.safety.family

import android.app.Activity
import android.view.View
import androidx.navigation.NavGraph
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import navigation.ActivityHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** MainActivity launches into its graph and shows and hides its top alert banner. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class MainActivityTest {
    @Before
    fun setUp() {
        StartSupport.assumeStartClasses()
    }

    @After
    fun tearDown() {
        // Koin is global to the JVM, while each test gets a new App that starts it again.
        stopKoin()
    }

    private fun navRoot(activity: Activity): Int =
        activity.resources.getIdentifier("nav_root", "id", activity.packageName)

    @Test
    fun newUserSeesTheGraphsFirstDestination() {
        val activity = StartSupport.launchMain(Duration.ofSeconds(1)).get() as FragmentActivity
        val host = activity.supportFragmentManager.findFragmentById(navRoot(activity)) as NavHostFragment
        val graph = host.navController.graph
        assertEquals("rootGraph", activity.resources.getResourceEntryName(graph.id))
        // The start destination, through the nested graphs it starts with.
        var start = graph.findNode(graph.startDestinationId)
        while (start is NavGraph) start = start.findNode(start.startDestinationId)
        assertEquals("mainScreenFragment", activity.resources.getResourceEntryName(start!!.id))
        // The main screen sends a new user on to the onboarding stories, which then show (their
        // end leaves the graph, so the host's shown fragment is checked, not the back stack).
        val shown = host.childFragmentManager.fragments.lastOrNull()
        assertEquals("OnboardingFragment", shown?.javaClass?.simpleName)
        assertTrue(StartSupport.visibleTexts(shown!!.requireView()).isNotEmpty())
    }

    @Test
    fun alertBannerShowsAndHidesAfterFiveSeconds() {
        val activity = StartSupport.launchMain().get()
        val banner = activity.findViewById<View>(id(activity, "headerLayout"))
        assertEquals(View.GONE, banner.visibility)

        (activity as ActivityHost).showAlert(null, "Title", "Description", closableAlert = false)
        StartSupport.idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, banner.visibility)
        val texts = StartSupport.visibleTexts(banner)
        assertTrue(texts.toString(), texts.containsAll(listOf("Title", "Description")))

        StartSupport.idleFor(Duration.ofSeconds(7))
        assertEquals(View.GONE, banner.visibility)
    }

    private fun id(activity: Activity, name: String) =
        activity.resources.getIdentifier(name, "id", activity.packageName)
}
