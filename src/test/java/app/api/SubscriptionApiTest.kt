package app.api

import android.app.Application
import android.content.Context
import app.family.sync.GroupsRepository
import errors.ErrorData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brivarix.payment.domain.Payment
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.safety.family.network.dto.subscription.SbpPayStatus
import ru.brivarix.safety.family.premium.domain.PremiumRepository
import ru.brivarix.safety.family.premium.domain.PromoCodePremiumStorage

/** The plans on sale and the family's unpaid state until a payment completes (PremiumRepository). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionApiTest {
    private val backend = BackendHarness()
    private val device = backend.Device("premium")
    private val premium = PremiumRepository(
        device.familyApiProvider,
        device.gatewayApiProvider,
        PromoCodePremiumStorage(backend.context.getSharedPreferences("default", Context.MODE_PRIVATE), backend.gson)
    )
    private val groups = GroupsRepository(device.familyApiProvider)

    @After
    fun tearDown() = backend.close()

    @Test
    fun theFamilyStaysUnpaidUntilItsSbpPaymentCompletes() {
        device.signInElsewhere("79161112233")
        val groupId = backend.run { groups.createGroup("Family") }.id

        val plans = backend.run { premium.getSubscriptions() }
        assertEquals(
            listOf(SubscriptionPeriod.Monthly, SubscriptionPeriod.Yearly, SubscriptionPeriod.Once),
            plans.map { it.tariff.period }
        )
        assertEquals(199.0, plans.first().tariff.money.amount, 1e-9)
        assertTrue(plans.first().paymentMethods.any { it is Payment.Sbp && it.alias == "family_month" })

        val family = backend.run { groups.getGroups2() }.single()
        assertFalse(family.isPremium)
        assertNull(family.subscriptionInfo)

        // First a QR payload to list the banks with; once a bank app opened it, the payment is under way.
        val qr = backend.run { premium.fetchSubscriptionInfo("family_month") }
        assertNull(qr.payId)
        backend.server.openSbpLink(qr.payload)
        val link = backend.run { premium.fetchSubscriptionInfo("family_month") }
        assertEquals(qr.payload, link.payload)
        assertEquals(SbpPayStatus.InProgress, backend.run { premium.fetchSubscriptionStatus(link.payId!!) }.status)
        assertFalse(backend.run { groups.getGroups2() }.single().isPremium)

        backend.server.completePayment(link.payId)
        assertEquals(SbpPayStatus.Success, backend.run { premium.fetchSubscriptionStatus(link.payId!!) }.status)
        assertTrue(backend.run { groups.getGroups2() }.single { it.id == groupId }.isPremium)
    }

    @Test
    fun anUnknownPromoCodeIsThePromoError() {
        device.signInElsewhere("79161112233")
        try {
            backend.run { premium.activatePromoCode("NOSUCHCODE") }
            fail("an unknown promo code was accepted")
        } catch (e: Exception) {
            assertEquals(41800, (backend.errorHandler.handle(e) as ErrorData.CodeError).error.errorCode)
        }
    }
}
