/*
 * One-off error events from the view model: retryable, fatal, or a dismissal signal.
 */
package family.premium.ui2

import errors.ErrorData

sealed class ErrorState {
    class RetryableError(val errorData: ErrorData) : ErrorState()

    class FatalError(private val errorData: ErrorData) : ErrorState()

    object Dismissed : ErrorState()
}
