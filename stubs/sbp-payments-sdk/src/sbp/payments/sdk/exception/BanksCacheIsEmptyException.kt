// Stand-in for the SBP payments SDK's sbp.payments.sdk.exception.BanksCacheIsEmptyException (the SDK is
// not served by a registry). Only what the app uses.
package sbp.payments.sdk.exception

/**
 * Thrown when the cached bank dictionary cannot be read or is empty, so no bank list can be built.
 */
object BanksCacheIsEmptyException : IllegalStateException("SBP banks cache is empty") {
    private fun readResolve(): Any = BanksCacheIsEmptyException
}
