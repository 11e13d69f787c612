package app.api

import android.app.Application
import app.family.sync.GroupsRepository
import app.text.TextHolder
import errors.ErrorData
import family.network.PreloginAuthRepository
import info.AppInfo
import info.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brivarix.safety.core.operation.error.NoContentException
import usecase.AuthByMobileIdUseCase
import usecase.AuthMobileIdOtpUseCase
import usecase.AuthPhoneUseCase

/** Sign-in by phone and SMS code (or Mobile ID and its one-time code) through the app's use case and repository, and the session after it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthApiTest {
    private val backend = BackendHarness()
    private val device = backend.Device("auth")
    private val remote = PreloginAuthRepository(backend.authApiProvider, AppInfo(DeviceInfo(backend.context), backend.context))
    /** The stored push token (AppPreferences in the app): none yet on a fresh install. */
    private val pushToken = object : TextHolder {
        private var value: String? = null
        override fun getText(): String? = value
        override fun setText(text: String?) {
            value = text
        }
    }
    private val authPhone = AuthPhoneUseCase(remote, pushToken)

    @After
    fun tearDown() = backend.close()

    @Test
    fun signInByPhoneAndCodeOpensASessionTheFamilyCallsUse() {
        val phone = 79161234567L
        val started = backend.run { authPhone.execute(phone) }
        assertEquals(4, started.codeLength)
        val code = backend.server.lastCodeFor(phone.toString())

        val confirmed = backend.run { remote.fetchByKeyPair(started.authPhoneToken, code) }
        // As AuthViewModel.confirmAuthCode keeps the session.
        device.authStore.accessToken = confirmed.name
        device.authStore.refreshToken = confirmed.description
        assertEquals(backend.server.userIdFor(phone.toString()), confirmed.timestamp)

        val groups = GroupsRepository(device.familyApiProvider)
        assertTrue(backend.run { groups.getGroups2() }.isEmpty())

        // An expired access token is renewed by the interceptor with the refresh token.
        backend.server.expireAccessTokens()
        val created = backend.run { groups.createGroup("Family") }
        assertNotEquals(confirmed.name, device.authStore.accessToken)
        assertEquals(backend.server.groupIdOf(phone.toString()), created.id)
    }

    @Test
    fun mobileIdSignInWaitsForTheOneTimeCodeThenOpensTheSession() {
        val phone = 79165550011L
        val operation = backend.run { AuthByMobileIdUseCase(remote, pushToken).execute(phone) }
        assertTrue(operation.timeSeconds > 0)
        try {
            backend.run { remote.fetchByKey(operation.operationId) }
            fail("the result came before the code")
        } catch (e: NoContentException) {
            assertEquals("20601", e.reason)
        }

        backend.run {
            AuthMobileIdOtpUseCase(remote).execute(operation.operationId, backend.server.lastCodeFor(phone.toString()))
        }
        val confirmed = backend.run { remote.fetchByKey(operation.operationId) }
        assertEquals(backend.server.userIdFor(phone.toString()), confirmed.timestamp)
        device.authStore.accessToken = confirmed.name
        assertTrue(backend.run { GroupsRepository(device.familyApiProvider).getGroups2() }.isEmpty())
    }

    @Test
    fun aWrongCodeIsTheAppsWrongCodeError() {
        val phone = 79167654321L
        val started = backend.run { authPhone.execute(phone) }
        val wrong = backend.server.lastCodeFor(phone.toString()).map { if (it == '9') '0' else it + 1 }.joinToString("")
        try {
            backend.run { remote.fetchByKeyPair(started.authPhoneToken, wrong) }
            fail("a wrong code was accepted")
        } catch (e: Exception) {
            val error = backend.errorHandler.handle(e)
            assertTrue(error is ErrorData.CodeError)
            assertEquals(40009, (error as ErrorData.CodeError).error.errorCode)
        }
    }
}
