package deeplink

import androidx.annotation.StringRes
import app.error.ErrorData

sealed class DeeplinkResult {

    object Empty : DeeplinkResult()

    object Pending : DeeplinkResult()

    object Done : DeeplinkResult()

    class Error(val errorData: ErrorData) : DeeplinkResult()

    /**
     * code holds a string resource ID, not the link text itself.
     */
    data class Link(
        @StringRes val code: Int
    ) : DeeplinkResult()
}
