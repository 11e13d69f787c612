/*
 * Inline message state: processing, an error, server text, or hidden.
 */
package family.premium.ui2

import errors.ErrorData

sealed class UiMessage {

    object Processing : UiMessage()

    class ErrorShown(private val errorData: ErrorData) : UiMessage()

    class MessageShown(val message: String) : UiMessage()

    object Hidden : UiMessage()
}
