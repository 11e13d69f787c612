package ru.brivarix.safety.family.jobs

import androidx.lifecycle.SavedStateHandle
import app.family.sync.GroupsRepository
import auth.AuthStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel.PaymentState
import stubs.backend.BackendServer
import java.time.Duration

/** The SBP bank dialog's view model, as Koin builds it: premium only once the bank reports payment. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class SbpPaymentJobTest {
    companion object {
        private var backend: BackendServer? = null

        /** Before the App (made before @Before) builds its network side on the base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StartSupport.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.close()
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun awaitState(vm: SbpPaymentViewModel, until: (PaymentState) -> Boolean): PaymentState {
        val end = System.currentTimeMillis() + 10_000
        while (!until(vm.getStateFlow().value) && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            StartSupport.idleFor(Duration.ofMillis(100))
        }
        return vm.getStateFlow().value
    }

    @Test
    fun anSbpPaymentGrantsPremiumOnlyOnceTheBankReportsItPaid() {
        val server = backend!!
        val koin = GlobalContext.get()
        koin.get<AuthStore>().accessToken = server.tokenFor("79161112233")
        val groups = koin.get<GroupsRepository>()
        runBlocking { groups.createGroup("Family") }

        val vm = koin.get<SbpPaymentViewModel> { parametersOf(SavedStateHandle(mapOf("alias" to "family_month"))) }
        // The payment was started on the backend; unpaid, the dialog shows no success.
        assertEquals(PaymentState.Error, awaitState(vm) { it != PaymentState.Loading })
        val payId = server.lastPaymentId()
        assertNotNull(payId)
        assertFalse(runBlocking { groups.getGroups2() }.single().isPremium)

        server.completePayment(payId)
        assertTrue(runBlocking { groups.getGroups2() }.single().isPremium)
    }
}
