/*
 * An event carrying the tapped bank and whether its dboLink resolved.
 */
package app.presentation.banks

import deeplink.DeepLinkResult
import sbp.payments.sdk.entity.BankDictionary

data class BankSelected(
    val bankDictionary: BankDictionary,
    val isResolved: DeepLinkResult,
) : BankSelectionEvent
