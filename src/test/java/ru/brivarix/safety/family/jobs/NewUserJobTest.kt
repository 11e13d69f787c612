package ru.brivarix.safety.family.jobs

import android.app.NotificationManager
import android.os.PowerManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport

/**
 * A new user, from the first start: the permission list, registration by phone with the code the
 * backend sent, the name, a new family, the permission steps, and then the main screen.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class NewUserJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity

    /** The screen the activity's nav host shows. */
    private fun shown(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.lastOrNull()

    private fun awaitScreen(name: String) {
        awaitUntil { shown()?.javaClass?.simpleName == name && shown()?.isResumed == true }
        assertEquals(name, shown()?.javaClass?.simpleName)
    }

    private fun <T : View> view(name: String): T =
        shown()!!.requireView().findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    @Test
    fun newUserRegistersCreatesAFamilyAndReachesTheMainScreen() {
        activity = StartSupport.launchMain(Duration.ofSeconds(1)).get()
        StartSupport.awaitSplashGone(activity)

        awaitScreen("StartPermissionsFragment")
        assertTrue(view<RecyclerView>("list").adapter!!.itemCount > 0)
        assertTrue(StartSupport.tap(shown()!!.requireView(), "Продолжить"))

        awaitScreen("StartRegistrationFragment")
        view<View>("rowButton").performClick()

        awaitScreen("EnterPhoneFragment")
        view<EditText>("input").setText("9161112233")
        view<View>("submitButton").performClick()

        awaitScreen("SmsCodeFragment")
        view<EditText>("pinView").setText(backend.lastCodeFor("79161112233"))

        awaitScreen("ProfileFragment")
        view<EditText>("inputText").setText("Anna")
        view<View>("checkBox").performClick()
        view<View>("actionButton").performClick()

        // The family step: no code to join with, so the user creates a family.
        awaitScreen("OnboardingConnectToFamilyFragment")
        view<View>("header_subtitle").performClick()
        awaitScreen("OnboardingCreateFamilyFragment")
        awaitUntil { backend.groupIdOf("79161112233") != null }
        val groupId = backend.groupIdOf("79161112233")!!
        view<View>("tabsTitleText").performClick()

        // The permission steps, each allowed as the system dialogs would.
        awaitScreen("PermissionOnboardingFragment")
        shadowOf(activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(activity.packageName, true)
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
        val allow = listOf("Разрешить", "Отключить")
        var answered = shadowOf(activity).lastRequestedPermission
        for (step in 1..8) {
            if (shown()?.javaClass?.simpleName != "PermissionOnboardingFragment") break
            // A step shows its button once its count-down has run; an animated step asks for its
            // permission by itself when the animation ends.
            val asked = { shadowOf(activity).lastRequestedPermission !== answered }
            awaitUntil { asked() || shown()?.view?.let(StartSupport::visibleTexts)?.any { it in allow } != false }
            if (!asked()) shown()?.view?.let { root -> allow.any { StartSupport.tap(root, it) } }
            StartSupport.idleFor(Duration.ofSeconds(1))
            StartSupport.answerPermissions(activity, true)
            answered = shadowOf(activity).lastRequestedPermission
        }
        awaitUntil { mainScreen(activity)?.isResumed == true }
        assertNotNull("Shown: ${shown()?.javaClass?.simpleName} ${shown()?.view?.let(StartSupport::visibleTexts)}", mainScreen(activity))
        assertEquals(groupId, backend.groupIdOf("79161112233"))
    }
}
