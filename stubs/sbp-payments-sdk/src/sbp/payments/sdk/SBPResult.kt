// Stand-in for the SBP payments SDK's sbp.payments.sdk.SBPResult (the SDK is not served by a
// registry). Only what the app uses.
package sbp.payments.sdk

/**
 * Implemented by an activity that wants to know when the user left for a bank app from the SBP
 * bank list.
 */
interface SBPResult {
    fun onBankSelected()
}
