package errors

import helpers.ErrorDisplayType
import resources.ResourceManager
import ru.brivarix.safety.core.operation.error.data.ErrorResponseDto
import app.navigation3.ResourceIdsGroupV

/**
 * An operation's failure as screens see it: the [throwable] that ended the operation and the
 * [presentation] a screen shows for it (icon, title, message and, for server errors, the code).
 *
 * [ErrorHandler] builds it from any throwable:
 * - [CodeError]: the server answered with an error body ([ErrorResponseDto]); its code and message
 *   come from that body;
 * - [NoContentError]: the server answered without the content the call needs
 *   ([ru.brivarix.safety.core.operation.error.NoContentException]);
 * - [RetryableError]: the request did not get through (no network, timeout), so trying again may
 *   help;
 * - [Unknown]: anything else.
 *
 * The texts of the last three are the app's common error title and description, read through the
 * [ResourceManager] given to the constructor.
 */
sealed class ErrorData(val throwable: Throwable) {

    /** What a screen shows for this error. */
    abstract val presentation: ErrorPresentation

    /** The throwable's own message, for logs. */
    val message: String? get() = throwable.message

    /** Same as [presentation]; read under this name by the fragment bases. */
    val display: ErrorPresentation get() = presentation

    /** Same as [presentation]; read under this name by list items and screens. */
    val info: ErrorPresentation get() = presentation

    fun presentation(): ErrorPresentation = presentation

    fun info(): ErrorPresentation = presentation

    fun throwable(): Throwable = throwable

    /**
     * The server rejected the request with an error body. [error] holds its code ([ErrorResponseDto.errorCode]),
     * its machine name ([ErrorResponseDto.error]), the text for the user ([ErrorResponseDto.errorMessage]) and,
     * for limited requests, the seconds to wait ([ErrorResponseDto.retryAfter]).
     */
    class CodeError(
        throwable: Throwable,
        val error: ErrorResponseDto,
        resourceManager: ResourceManager,
    ) : ErrorData(throwable) {

        override val presentation = ErrorPresentation(
            code = error.errorCode,
            title = resourceManager.getString(ResourceIdsGroupV.commonErrorTitle),
            message = error.errorMessage,
        )

        /** The server's error body, under the names the callers read it by. */
        val response: ErrorResponseDto get() = error
        val details: ErrorResponseDto get() = error
        val detail: ErrorResponseDto get() = error
        val apiError: ErrorResponseDto get() = error
        val serverError: ErrorResponseDto get() = error
        fun details(): ErrorResponseDto = error
        fun errorBody(): ErrorResponseDto = error

        override fun equals(other: Any?): Boolean =
            other is CodeError && other.throwable == throwable && other.error == error

        override fun hashCode(): Int = 31 * throwable.hashCode() + error.hashCode()

        override fun toString(): String = "CodeError(error=$error)"
    }

    /** The server answered without the content the call needs. */
    class NoContentError(throwable: Throwable, resourceManager: ResourceManager) : ErrorData(throwable) {
        override val presentation = ErrorPresentation.common(resourceManager)
        override fun toString(): String = "NoContentError(${throwable.message})"
    }

    /** The request did not get through (no connection, timeout); the same call may succeed later. */
    class RetryableError(throwable: Throwable, resourceManager: ResourceManager) : ErrorData(throwable) {
        override val presentation = ErrorPresentation.common(resourceManager)
        override fun toString(): String = "RetryableError($throwable)"
    }

    /** Any other failure. */
    class Unknown(throwable: Throwable, resourceManager: ResourceManager) : ErrorData(throwable) {
        override val presentation = ErrorPresentation.common(resourceManager)
        override fun toString(): String = "Unknown($throwable)"
    }
}

/**
 * The texts and icon of an error. [code] is the server's error code, null when the error did not
 * come from the server. [message] is also readable as [description].
 */
class ErrorPresentation(
    val code: Int?,
    val title: String,
    val message: String,
    val icon: ErrorIcon = ErrorIcon,
) {
    val description: String get() = message

    /** Same as [icon]. */
    val iconMapper: ErrorIcon get() = icon

    fun title(): String = title

    fun message(): String = message

    fun icons(): ErrorIcon = icon

    /** Same as [icons]. */
    fun icon(): ErrorIcon = icon

    /** The line under the title: the [message]. */
    fun subtitle(): String = message

    companion object {
        /** The app's common error title and description. */
        fun common(resourceManager: ResourceManager) = ErrorPresentation(
            code = null,
            title = resourceManager.getString(ResourceIdsGroupV.commonErrorTitle),
            message = resourceManager.getString(ResourceIdsGroupV.commonErrorDescription),
        )
    }
}

/**
 * Picks the error icon for the way the error is shown: an alert gets the large alert picture, a
 * toast or an in-app push the small notification icon.
 */
object ErrorIcon {
    fun iconFor(type: ErrorDisplayType): Int = when (type) {
        ErrorDisplayType.Alert -> android.R.drawable.ic_dialog_alert
        ErrorDisplayType.Toast, ErrorDisplayType.InAppPush -> android.R.drawable.stat_notify_error
    }

    /** Same as [iconFor]. */
    fun resolve(type: ErrorDisplayType): Int = iconFor(type)
}
