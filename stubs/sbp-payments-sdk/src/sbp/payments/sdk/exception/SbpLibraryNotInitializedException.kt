// Stand-in for the SBP payments SDK's sbp.payments.sdk.exception.SbpLibraryNotInitializedException (the
// SDK is not served by a registry). Only what the app uses.
package sbp.payments.sdk.exception

/**
 * Thrown when the SDK is used before SBP.init(context) stored its container and context.
 */
object SbpLibraryNotInitializedException : IllegalStateException("SBP library is not initialized, call SBP.init(context) first") {
    private fun readResolve(): Any = SbpLibraryNotInitializedException
}
