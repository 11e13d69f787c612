package auth2

import app.api.ApiProvider
import app.api.AuthApi
import auth.AuthStore
import logout.LogoutUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.brivarix.safety.network.dto.auth.refresh.AuthRefreshRequestDto
import errors.ErrorData
import errors.ErrorHandler

/**
 * Sends the access token in X-Auth-Token with every request. A 401 renews the token through
 * POST auth/refresh and repeats the request once; a refused refresh token logs the user out.
 * [apiProvider] must build its AuthApi over a client without this interceptor, so the refresh
 * call itself never comes back here.
 */
class AuthInterceptor(
    apiProvider: ApiProvider,
    private val authStore: AuthStore,
    private val errorHandler: ErrorHandler,
    private val logout: LogoutUseCase,
) : Interceptor {

    private val api: AuthApi by apiProvider.apiDelegate()

    private fun addAuthHeader(original: Request): Request {
        return original.newBuilder()
            .removeHeader(HEADER_NAME)
            .addHeader(
                HEADER_NAME,
                authStore.accessToken
            )
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Only one request passes this block at a time, so concurrent 401s cannot start
        // overlapping refreshes. Every call through this instance waits on the same lock, not only
        // the ones that refresh.
        synchronized(this) {
            val originalRequest = chain.request()
            val request = addAuthHeader(originalRequest)
            val response: Response = chain.proceed(request)
            var closed = false

            try {
                if (response.code == 401) {
                    // Without a refresh token there is nothing to renew with. The session ends and
                    // the 401 response is returned unchanged.
                    if (authStore.refreshToken.isEmpty()) {
                        logout()
                    } else {
                        val authResponse = runBlocking {
                            api.refresh(
                                AuthRefreshRequestDto(refreshToken = authStore.refreshToken)
                            )
                        }
                        // The 401 response is closed before the retry, because a second proceed is
                        // made on the same chain. A failed refresh keeps it open and returns it.
                        response.close()
                        closed = true
                        authStore.accessToken = authResponse.accessToken
                        // A null refresh token in the reply keeps the stored one.
                        authResponse.refreshToken?.let { authStore.refreshToken = it }

                        // addAuthHeader removes the stale header before adding the new access
                        // token, so only one header is sent.
                        return chain.proceed(addAuthHeader(request))
                    }
                }
            } catch (t: Throwable) {
                if (closed) throw t
                (errorHandler.handle(t) as? ErrorData.CodeError)?.details()?.error?.let { error ->
                    when (error) {
                        "INVALID_REFRESH_TOKEN", "INCORRECT_REFRESH_TOKEN" -> {
                            logout()
                        }
                    }
                }
            }

            return response
        }
    }

    companion object {

        private const val HEADER_NAME = "X-Auth-Token"
    }
}
