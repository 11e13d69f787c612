package ru.brivarix.safety.family.jobs

import androidx.lifecycle.SavedStateHandle
import app.family.sync.GroupsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel
import ru.brivarix.safety.family.premium.sbp_payment.SbpPaymentViewModel.PaymentState

/**
 * The SBP bank dialog's view model, as Koin builds it: the banks first, then the payment a bank
 * app opened, unpaid, and premium only once the bank reports it paid.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class SbpPaymentJobTest : JobTestBase() {
    @Test
    fun anSbpPaymentListsTheBanksThenStaysUnpaidUntilTheBankReportsItPaid() {
        signIn("79161112233")
        val groups = koin.get<GroupsRepository>()
        run { groups.createGroup("Family") }

        // The banks that take the subscription link, from the stand-in's directory.
        val vm = koin.get<SbpPaymentViewModel> { parametersOf(SavedStateHandle(mapOf("alias" to "family_month"))) }
        awaitUntil { (vm.getStateFlow().value as? PaymentState.Content)?.banks?.isNotEmpty() == true }
        val banks = (vm.getStateFlow().value as PaymentState.Content).banks
        assertEquals(listOf("Bank One", "Bank Three", "Bank Five"), banks.map { it.bankName })

        // The picked bank's app opens the link; back from it, the payment is under way, unpaid.
        backend.openSbpLink(banks.first().dboLink)
        vm.checkPayment()
        awaitUntil { vm.getStateFlow().value.let { it == PaymentState.Error || it == PaymentState.Success } }
        assertEquals(PaymentState.Error, vm.getStateFlow().value)
        assertFalse(run { groups.getGroups2() }.single().isPremium)

        // The bank reports it paid: the same payment's check finds it so, and the family is premium.
        backend.completePayment(backend.lastPaymentId())
        vm.checkPayment()
        awaitUntil { vm.getStateFlow().value == PaymentState.Success }
        assertEquals(PaymentState.Success, vm.getStateFlow().value)
        assertTrue(run { groups.getGroups2() }.single().isPremium)
    }
}
