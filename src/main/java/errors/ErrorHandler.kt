package errors

import com.google.gson.Gson
import com.google.gson.JsonParseException
import resources.ResourceManager
import retrofit2.HttpException
import ru.brivarix.safety.core.operation.error.NoContentException
import ru.brivarix.safety.core.operation.error.data.ErrorResponseDto
import java.io.IOException

/**
 * Turns the throwables of network and storage calls into [ErrorData] that screens show:
 * - an HTTP error whose body parses as [ErrorResponseDto] (carrying an error code) becomes
 *   [ErrorData.CodeError];
 * - [NoContentException] becomes [ErrorData.NoContentError];
 * - any other [IOException] (no connection, timeout, a body that cannot be read) becomes
 *   [ErrorData.RetryableError];
 * - everything else, including HTTP errors without a readable body, becomes [ErrorData.Unknown].
 */
class ErrorHandler(
    private val resourceManager: ResourceManager,
    private val gson: Gson = Gson(),
) {

    fun handle(throwable: Throwable): ErrorData = when (throwable) {
        is HttpException -> serverError(throwable)
            ?.let { ErrorData.CodeError(throwable, it, resourceManager) }
            ?: ErrorData.Unknown(throwable, resourceManager)
        is NoContentException -> ErrorData.NoContentError(throwable, resourceManager)
        is IOException -> ErrorData.RetryableError(throwable, resourceManager)
        else -> ErrorData.Unknown(throwable, resourceManager)
    }

    /** Same as [handle]. */
    fun toErrorData(throwable: Throwable): ErrorData = handle(throwable)

    /** Same as [handle]. */
    fun toError(throwable: Throwable): ErrorData = handle(throwable)

    /**
     * Reads the error body of [exception]. Null when there is no body, it is not JSON of the error
     * shape, or it carries no error code.
     */
    private fun serverError(exception: HttpException): ErrorResponseDto? {
        val body = try {
            exception.response()?.errorBody()?.string()
        } catch (e: IOException) {
            null
        }
        if (body.isNullOrBlank()) return null
        return try {
            gson.fromJson(body, ErrorResponseDto::class.java)
                ?.takeIf { it.errorCode != 0 }
        } catch (e: JsonParseException) {
            null
        }
    }
}
