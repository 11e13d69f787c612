package ru.brivarix.safety.family

import android.app.Activity
import android.view.View
import java.time.Duration
import navigation.ActivityHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** MainActivity shows and hides its top alert banner. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class MainActivityTest {
    @After
    fun tearDown() {
        // Koin is global to the JVM, while each test gets a new App that starts it again.
        StartSupport.leaveApp()
        stopKoin()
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
