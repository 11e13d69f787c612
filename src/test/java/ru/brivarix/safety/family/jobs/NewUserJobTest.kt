package ru.brivarix.safety.family.jobs

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.family.sync.GroupsRepository
import auth.AuthStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.MainActivity
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.onboarding.connecttofamily.OnboardingEnterCodeFragment
import ru.brivarix.safety.family.onboarding.connecttofamily.OnboardingScanQrFragment

/**
 * A new user, from the first start: the stories, the permission list, registration by phone with
 * the code the backend sent, the name, the family step (a new family, or one joined by its code),
 * the permission steps, and then the main screen. Only shown, enabled views are tapped.
 */
// A phone's screen: on the default 470 dp high one the story page's animation leaves its button
// no height.
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp")
class NewUserJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity

    /** The screen the activity's nav host shows. */
    private fun shown(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.lastOrNull()

    private fun awaitScreen(name: String) {
        awaitUntil { shown()?.javaClass?.simpleName == name && shown()?.isResumed == true }
        assertEquals("Shown: ${shown()?.view?.let(StartSupport::visibleTexts)}", name, shown()?.javaClass?.simpleName)
    }

    private fun <T : View> view(name: String): T =
        shown()!!.requireView().findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))

    private fun tap(name: String) = StartSupport.tapView(view(name))

    /** Types [text] into the field [name], which shows with a size and its word (the hint). */
    private fun type(name: String, text: String) {
        val field = view<EditText>(name)
        assertTrue("$name: ${field.width}x${field.height} ${field.hint}", field.isShown && field.width > 0 && !field.hint.isNullOrBlank())
        field.setText(text)
    }

    private fun tapText(text: String) {
        StartSupport.idleFor(Duration.ofMillis(300))
        assertTrue("No \"$text\" to tap in ${StartSupport.visibleTexts(shown()!!.requireView())}", StartSupport.tap(shown()!!.requireView(), text))
    }

    /** Taps the shown, enabled Compose icon described as [description], as StartSupport.tap does a text. */
    private fun tapIcon(description: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf {
                it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Disabled) &&
                    description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.size.width > 0
            } ?: node.children.firstNotNullOfOrNull(::find)
        fun roots(v: View): List<ViewRootForTest> =
            if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.children?.flatMap(::roots)?.toList().orEmpty()
        val node = roots(shown()!!.requireView()).firstNotNullOfOrNull { it.measureAndLayoutForTest(); find(it.semanticsOwner.rootSemanticsNode) }
        assertNotNull("No icon \"$description\" to tap", node)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Starts the app. While the splash covers it (the first start in the JVM, as in a process),
     * the stories wait on their first one.
     */
    private fun start() {
        activity = StartSupport.launchMain(Duration.ofSeconds(1)).get()
        if (activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "SplashFragment" }) {
            assertTrue("Семья на карте" in StartSupport.visibleTexts(shown()!!.requireView()))
        }
        StartSupport.awaitSplashGone(activity)
    }

    /** From the permission list through phone, SMS code and name to the family step. */
    private fun register(phone: String, name: String, wrongCodeFirst: Boolean) {
        awaitScreen("StartPermissionsFragment")
        assertTrue(view<RecyclerView>("list").adapter!!.itemCount > 0)
        tapText("Продолжить")

        awaitScreen("StartRegistrationFragment")
        tap("rowButton")

        awaitScreen("EnterPhoneFragment")
        // Until the number is whole, Продолжить stays disabled, also once the screen's state has come.
        StartSupport.idleFor(Duration.ofMillis(300))
        assertFalse("Продолжить with no number", view<View>("submitButton").isEnabled)
        view<EditText>("input").setText(phone.drop(1))
        tap("submitButton")

        awaitScreen("SmsCodeFragment")
        if (!wrongCodeFirst) {
            // Back leads to the number; sent again, it brings the code screen back.
            tap("closeButton")
            awaitScreen("EnterPhoneFragment")
            backend.advanceClock(61)
            tap("submitButton")
            awaitScreen("SmsCodeFragment")
        }
        // One code field under its title, and one resend control.
        val texts = StartSupport.visibleTexts(shown()!!.requireView())
        assertTrue(texts.toString(), "Введите код" in texts && texts.count { it == "Отправить снова" } <= 1)
        assertFalse(view<View>("pinInput").isShown)
        var code = backend.lastCodeFor(phone)!!
        if (wrongCodeFirst) {
            // A wrong code is refused on the screen; a code sent again once the resend interval
            // has passed is then the one accepted.
            type("pinView", code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
            awaitUntil { view<View>("pinLabelWithColor").isShown }
            assertEquals("SmsCodeFragment", shown()?.javaClass?.simpleName)
            backend.advanceClock(61)
            tap("restorePinButton")
            // The request shows its loading frame until the new code's answer has come.
            StartSupport.idleFor(Duration.ofMillis(300))
            awaitUntil { !view<View>("pinAttemptsFrame").isShown }
            assertFalse(view<View>("pinLabelWithColor").isShown)
            code = backend.lastCodeFor(phone)!!
        }
        type("pinView", code)

        awaitScreen("ProfileFragment")
        // A one-letter name is too short, also when the consent is ticked after it.
        view<EditText>("inputText").setText(name.take(1))
        tap("checkBox")
        assertFalse("Continue with a one-letter name", view<View>("actionButton").isEnabled)
        view<EditText>("inputText").setText("")
        assertFalse("Continue with no name", view<View>("actionButton").isEnabled)
        view<EditText>("inputText").setText(name)
        tap("actionButton")
        awaitScreen("OnboardingConnectToFamilyFragment")
    }

    /**
     * From the app's start, with a SIM from Russia ready, [phone] signs in by Mobile ID: a wrong
     * code brings the screen's error, and the code of a new request is taken.
     */
    private fun signInByMobileId(phone: String) {
        openMobileId(phone)
        type("pinInput", backend.lastCodeFor(phone)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        awaitUntil { "Не удалось войти" in StartSupport.visibleTexts(shown()!!.requireView()) }
        val error = StartSupport.visibleTexts(shown()!!.requireView())
        assertTrue(error.toString(), "Не удалось войти" in error && "Попробуйте войти по SMS" in error)
        backend.advanceClock(61)
        tapText("Отправить снова")
        awaitUntil { view<View>("pinInput").isShown }
        type("pinInput", backend.lastCodeFor(phone)!!)
    }

    /** From the app's start with a ready Russian SIM, through phone entry's Mobile ID control to its code entry. */
    private fun openMobileId(phone: String) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setSimCountryIso("ru")
        }
        start()
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")
        awaitScreen("StartPermissionsFragment")
        tapText("Продолжить")
        awaitScreen("StartRegistrationFragment")
        tap("rowButton")
        awaitScreen("EnterPhoneFragment")
        view<EditText>("input").setText(phone.drop(1))
        awaitUntil { view<View>("formContainer").let { it.isShown && it.isEnabled } }
        assertTrue("Войти с Mobile ID" in StartSupport.visibleTexts(view("formContainer")))
        tap("formContainer")

        awaitScreen("MobileIdFragment")
        awaitUntil { view<View>("pinInput").isShown }
        val texts = StartSupport.visibleTexts(shown()!!.requireView())
        assertTrue(texts.toString(), "Войти по SMS" in texts && view<View>("leadingImage").contentDescription == "Назад")
    }

    /** The permission steps, each allowed as the system dialogs would, until the main screen. */
    private fun allowPermissionSteps() {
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
    }

    @Test
    fun newUserRegistersCreatesAFamilyAndReachesTheMainScreen() {
        start()

        // The stories, run to their end: the text stories start from the first once the splash
        // has gone, the feature stories turn on their own to the last one, whose
        // "Включить" leads on to the permission list.
        awaitScreen("StoriesOnboardingFragment")
        awaitUntil { "Включить" in StartSupport.visibleTexts(shown()!!.requireView()) }
        tapText("Включить")

        register("79161112233", "Anna", wrongCodeFirst = true)

        // The family step: no code to join with, so the user creates a family.
        tap("header_subtitle")
        awaitScreen("OnboardingCreateFamilyFragment")
        awaitUntil { backend.groupIdOf("79161112233") != null }
        val groupId = backend.groupIdOf("79161112233")!!
        tap("tabsTitleText")

        allowPermissionSteps()
        assertEquals(groupId, backend.groupIdOf("79161112233"))
        assertEquals("Anna", backend.nameOf("79161112233"))
    }

    @Test
    fun secondNewUserJoinsAFamilyByItsCode() {
        // The family another device made, and its code as that device shows it.
        signIn("79161112233")
        val groupId = run { koin.get<GroupsRepository>().createGroup("Family") }.id
        val code = backend.inviteCodeOf(groupId)!!
        koin.get<AuthStore>().clear()

        start()
        // This time the stories are closed.
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")

        register("79162223344", "Boris", wrongCodeFirst = false)
        assertTrue("Введите код приглашения в семью" in StartSupport.visibleTexts(shown()!!.requireView()))
        type("pinInput", code)
        awaitScreen("OnboardingSuccessFragment")
        tap("button")

        allowPermissionSteps()
        assertEquals(groupId, backend.groupIdOf("79162223344"))
    }

    @Test
    fun invitedUserConsentsBeforeGoingOn() {
        start()
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")
        awaitScreen("StartPermissionsFragment")
        // Back on the first screen of the stack goes to the stories again (which run on to the
        // feature stories), not to an empty screen; closed, they lead to the list again.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")
        awaitScreen("StartPermissionsFragment")
        tapText("Продолжить")
        awaitScreen("StartRegistrationFragment")

        // The invite link reaches the running app as a new intent does.
        (activity as MainActivity).handleLaunchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://family.example/semyaryadom/newGroup?inviterName=Anna&inviterLatitude=55.75&inviterLongitude=37.61",
        )))
        awaitScreen("InviterFragment")
        // "Продолжить" can't be tapped until the consent box is ticked.
        StartSupport.idleFor(Duration.ofMillis(300))
        assertFalse(StartSupport.tap(shown()!!.requireView(), "Продолжить"))
        tap("checkBox")
        tapText("Продолжить")
        awaitScreen("EnterPhoneFragment")
    }

    @Test
    fun newUserSignsInByMobileId() {
        signInByMobileId("79163334455")
        awaitScreen("ProfileFragment")
    }

    @Test
    fun mobileIdBackKeepsThePhoneForMobileIdAndSmsLoginSendsAnSmsCode() {
        openMobileId("79167778899")
        tap("leadingImage")
        awaitScreen("EnterPhoneFragment")
        backend.advanceClock(61)
        // The kept number enables the Mobile ID control again, untyped.
        awaitUntil { view<View>("formContainer").isEnabled }
        tap("formContainer")
        awaitScreen("MobileIdFragment")
        tapText("Войти по SMS")
        awaitScreen("SmsCodeFragment")
    }

    @Test
    fun returningUserSignsInByMobileId() {
        // Registered and named on an earlier phone.
        postAs("79164445566", "user/profile", """{"profileName":"Dina"}""")
        signInByMobileId("79164445566")
        awaitScreen("PermissionOnboardingFragment")
    }

    @Test
    fun joinScreensCodeHelpOpensAndClosesToTheCodeEntry() {
        start()
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")
        register("79165556677", "Vera", wrongCodeFirst = false)
        // The info icon of the code entry tab ("Где найти код?").
        val info = shown()!!.childFragmentManager.fragments.filterIsInstance<OnboardingEnterCodeFragment>().single()
            .requireView().findViewById<View>(activity.resources.getIdentifier("headerImage", "id", activity.packageName))
        assertEquals("Где найти код?", info.contentDescription)
        StartSupport.tapView(info)
        awaitScreen("CodeInfoFragment")
        assertTrue("Где найти код?" in StartSupport.visibleTexts(shown()!!.requireView()))
        StartSupport.tapView(view<View>("header_view"))
        awaitScreen("OnboardingConnectToFamilyFragment")
        // The code entry tab shows again once the pager has laid it out.
        awaitUntil { "Введите код приглашения в семью" in StartSupport.visibleTexts(shown()!!.requireView()) }
        assertTrue("Введите код приглашения в семью" in StartSupport.visibleTexts(shown()!!.requireView()))
    }

    @Test
    fun joinScreensQrHelpOpensAndClosesToTheQrTab() {
        start()
        awaitScreen("StoriesOnboardingFragment")
        tapIcon("Закрыть")
        register("79165556688", "Vera", wrongCodeFirst = false)
        tapText("По QR-коду")
        // The info icon of the QR tab ("Где найти QR-код?").
        fun qrHelpIcon() = shown()!!.childFragmentManager.fragments.filterIsInstance<OnboardingScanQrFragment>().singleOrNull()
            ?.view?.findViewById<View>(activity.resources.getIdentifier("headerImage", "id", activity.packageName))
        awaitUntil { qrHelpIcon()?.isShown == true }
        val info = qrHelpIcon()!!
        assertEquals("Где найти QR-код?", info.contentDescription)
        StartSupport.tapView(info)
        awaitScreen("QrCodeInfoFragment")
        val texts = StartSupport.visibleTexts(shown()!!.requireView())
        assertTrue(texts.toString(), "Где найти QR-код?" in texts && texts.any { it.startsWith("QR-код показан") } && "Готово" !in texts)
        val close = view<View>("close_button")
        assertEquals("Закрыть", close.contentDescription)
        StartSupport.tapView(close)
        awaitScreen("OnboardingConnectToFamilyFragment")
        // The QR tab shows again once the pager has laid it out.
        awaitUntil { qrHelpIcon()?.isShown == true }
        assertTrue(StartSupport.visibleTexts(shown()!!.requireView()).toString(), qrHelpIcon()!!.isShown && qrHelpIcon()!!.width > 0)
    }
}
