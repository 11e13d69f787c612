package ru.brivarix.safety.family.jobs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.family.model.Subscription
import app.family.sync.GroupsRepository
import app.map.GeoPoint
import family.places.PlaceRepository
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.brivarix.safety.family.MainActivity
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.places.PlacesFragment
import ru.brivarix.safety.family.premium.CdpSuccessFragment
import ru.brivarix.safety.family.premium.PaywallFragment
import ru.brivarix.safety.family.premium.PremiumCodeFragment
import ru.brivarix.safety.family.premium.PremiumDialogFragment

/**
 * A free family's premium from the running app, against the backend stand-in: the tariffs from the
 * main screen's "Премиум" button, the SBP, card and carrier methods, cancelling, and the paywall the
 * place limit leads to, whose button opens the payment methods. The stand-in stays unpaid until the
 * test, as the bank or carrier, pays.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w480dp-h900dp")
class PremiumJobTest : JobTestBase() {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: FragmentActivity get() = controller.get()

    @Test
    fun anSbpPurchaseListsTheBanksStaysUnpaidAndShowsPremiumOnceTheBankPays() {
        val groupId = signInWithFamily("79161112233")
        openTariffs()

        // SBP: the banks that take subscription links, from the stand-in's directory.
        assertTrue(tap("Подключить премиум"))
        awaitText("Оплата через СБП")
        assertTrue(texts().containsAll(listOf("Оплата картой", "Оплата через СБП")))
        assertTrue(tap("Оплата через СБП"))
        awaitText("Bank One")
        assertTrue(texts().toString(), texts().containsAll(listOf("Bank One", "Bank Three", "Bank Five")))

        // The picked bank's app gets the payment link; it opens it, and the user comes back unpaid.
        assertTrue(tap("Bank One"))
        val link = shadowOf(activity).nextStartedActivity.dataString!!
        assertTrue(link, link.startsWith("bank100000000001://sub.nspk.ru/"))
        backend.openSbpLink(link)
        awayAndBack()
        awaitText("Что-то пошло не так. Попробуйте позже")
        assertFalse(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)

        // The bank pays; back in the app the sheet shows premium, and so does the premium screen.
        backend.completePayment(backend.lastPaymentId())
        awayAndBack()
        awaitText("Премиум подключён")
        assertTrue(tap("Принять"))
        // Opened again later, from Settings: the premium screen offers no tariffs any more.
        relaunch()
        openTariffsFromSettings()
        scrollToTheEnd("Принять")
        assertFalse(texts().toString(), "Подключить премиум" in texts())
        assertTrue(run { koin.get<GroupsRepository>().getGroups2(true) }.single { it.id == groupId }.isPremium)
    }

    @Test
    fun theCardOpensItsPaymentPageAndItsSubscriptionCanBeCancelled() {
        signInWithFamily("79163334455")
        openTariffs()
        assertTrue(tap("Подключить премиум"))
        awaitText("Оплата картой")
        assertTrue(tap("Оплата картой"))

        // The card form is the stand-in's payment page for a new, unpaid order.
        awaitUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        val order = backend.lastPaymentId()
        assertEquals("${backend.baseUrl()}pay/card?orderId=$order", shadowOf(webView()!!).lastLoadedUrl)
        assertFalse(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)

        // Paid by card: the premium screen shows the card subscription, which its payer cancels.
        backend.completePayment(order)
        relaunch()
        openTariffsFromSettings()
        scrollToTheEnd("199 ₽")
        assertTrue(tap("Отменить"))
        awaitText("Отменить подписку?")
        assertTrue(tap("Отменить"))
        awaitText("Автопродление отключено")
        val subscription = run { koin.get<GroupsRepository>().getGroups2(true) }.single().subscriptionInfo
        assertEquals(false, (subscription as Subscription.CardSubscription).renewal)
        assertTrue(tap("OK"))
        scrollToTheEnd("Восстановить подписку")
    }

    @Test
    fun theCarriersTextedCodeLeadsToItsSuccessScreenAndThePlanWaitsForTheBill() {
        signInWithFamily(CARRIER_PHONE)
        openTariffs()
        assertTrue(tap("Подключить премиум"))
        awaitText("Оплата через Билайн")
        assertTrue(tap("Оплата через Билайн"))
        awaitUntil { shown(activity).any { it is PremiumCodeFragment && it.isResumed } }
        awaitUntil { backend.lastCodeFor(CARRIER_PHONE) != null }
        val code = backend.lastCodeFor(CARRIER_PHONE)!!

        // A wrong code gets the screen's error; the texted one leads to the success screen.
        val screen = shown(activity).single { it is PremiumCodeFragment }.requireView()
        val pin = screen.findViewById<EditText>(R.id.pinInput)
        val error = screen.findViewById<TextView>(R.id.pinError)
        awaitUntil { pin.isShown && pin.width > 0 }
        StartSupport.idleFor(Duration.ofMillis(300))
        pin.setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        awaitUntil { error.isShown && error.height > 0 && error.text.isNotBlank() }
        StartSupport.idleFor(Duration.ofMillis(500))
        assertTrue(error.text.toString(), error.isShown && error.text.isNotBlank())
        pin.setText(code)
        awaitUntil { shown(activity).any { it is CdpSuccessFragment && it.isResumed } }
        awaitText("Готово")

        // Unpaid until the carrier bills.
        assertFalse(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)
        backend.completePayment(backend.lastPaymentId())
        assertTrue(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)
    }

    @Test
    fun thePlaceLimitLeadsAFreeFamilyToThePaywallWithTheTariffs() {
        val groupId = signInWithFamily("79165556677")
        run { koin.get<PlaceRepository>().addPlace(groupId, "Дом", null, GeoPoint(55.76, 37.611), 150.0, "home") }
        launch()
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuPlaces))
        awaitText("Дом")

        // A free family's second place: once the family's place is listed, the rows that add one
        // carry the premium mark, and the last one leads to the limit's alert, whose "Тарифы"
        // opens the paywall.
        val list = shown(activity).single { it is PlacesFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        awaitUntil { list.getChildAt(list.childCount - 1)?.findViewById<View>(R.id.rightImage)?.isShown == true }
        StartSupport.tapView(list.getChildAt(list.childCount - 1))
        awaitText("Лимит мест исчерпан")
        assertTrue(tap("Тарифы"))
        awaitUntil { shown(activity).any { it is PaywallFragment && it.isResumed } }
        awaitText("1 490 ₽")
        // Three cards, each titled by its own period.
        assertTrue(texts().toString(), texts().containsAll(listOf("Месяц", "199 ₽", "Год", "1 490 ₽", "Период", "99 ₽")))
        assertEquals(texts().toString(), 1, texts().count { it == "Месяц" })

        // The year's card, then the button: the year's payment methods (the carrier bills only
        // monthly), and nothing paid.
        assertTrue(tap("Год"))
        assertTrue(tap("Подключить премиум"))
        awaitText("Оплата картой")
        assertTrue(texts().toString(), "Оплата через СБП" in texts() && "Оплата через Билайн" !in texts())
        assertFalse(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)
    }

    private fun launch() {
        controller = StartSupport.launchMain(Duration.ofSeconds(1))
        StartSupport.awaitSplashGone(activity)
        StartSupport.awaitUntil(Duration.ofSeconds(10)) { mainScreen(activity)?.isResumed == true }
    }

    /** Launches the app and opens the premium screen from the main screen's button: the tariffs. */
    private fun openTariffs() {
        launch()
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.staticFooterButton))
        // The benefits from the remote config, then the family's tariffs from the backend.
        awaitText("История перемещений")
        scrollToTheEnd("Подключить премиум")
        assertTrue(texts().toString(), texts().containsAll(listOf("Месяц", "199 ₽", "Год", "1 490 ₽")))
    }

    /** Settings, then its "Тарифы" row: the premium screen loaded afresh. */
    private fun openTariffsFromSettings() {
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuSettings))
        awaitText("Тарифы")
        assertTrue(tap("Тарифы"))
        awaitUntil { shown(activity).any { it is PremiumDialogFragment && it.isResumed } }
        awaitText("История перемещений")
    }

    /** Scrolls the premium screen's list to its end, where the tariffs or the subscription show [text]. */
    private fun scrollToTheEnd(text: String) {
        val list = shown(activity).filterIsInstance<PremiumDialogFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.list)
        awaitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            text in texts()
        }
        assertTrue("$text not in ${texts()}", text in texts())
    }

    /** The user leaves the app and opens it again. */
    private fun relaunch() {
        controller.pause().stop().destroy()
        launch()
    }

    /** The user leaves for the bank's app and comes back. */
    private fun awayAndBack() {
        controller.pause().stop()
        StartSupport.idleFor(Duration.ofMillis(300))
        controller.restart().resume()
    }

    /** The activity's window and every dialog shown over it, the top one last. */
    private fun windows(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun texts(): List<String> = windows().flatMap(StartSupport::visibleTexts)

    /** Taps what shows [text] in the top-most window that has it. */
    private fun tap(text: String): Boolean = windows().reversed().any { StartSupport.tap(it, text) }

    private fun awaitText(text: String) {
        awaitUntil { text in texts() }
        assertTrue("$text not in ${texts()}", text in texts())
    }

    private fun webView(): WebView? {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return windows().firstNotNullOfOrNull(::find)
    }

    private companion object {
        const val CARRIER_PHONE = "79167778899"
    }
}
