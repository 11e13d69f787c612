package ru.brivarix.safety.family.jobs

import androidx.lifecycle.SavedStateHandle
import app.family.sync.GroupsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel.PaymentState

/** The SBP bank dialog's view model, as Koin builds it: premium only once the bank reports payment. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class SbpPaymentJobTest : JobTestBase() {
    @Test
    fun anSbpPaymentGrantsPremiumOnlyOnceTheBankReportsItPaid() {
        signIn("79161112233")
        val groups = koin.get<GroupsRepository>()
        run { groups.createGroup("Family") }

        val vm = koin.get<SbpPaymentViewModel> { parametersOf(SavedStateHandle(mapOf("alias" to "family_month"))) }
        awaitUntil { vm.getStateFlow().value != PaymentState.Loading }
        // The payment was started on the backend; unpaid, the dialog shows no success.
        assertEquals(PaymentState.Error, vm.getStateFlow().value)
        val payId = backend.lastPaymentId()
        assertNotNull(payId)
        assertFalse(run { groups.getGroups2() }.single().isPremium)

        backend.completePayment(payId)
        assertTrue(run { groups.getGroups2() }.single().isPremium)
        // Back from the bank app, the dialog's check finds the same payment paid.
        vm.checkPayment()
        awaitUntil { vm.getStateFlow().value == PaymentState.Success }
        assertEquals(PaymentState.Success, vm.getStateFlow().value)
    }
}
