package errors

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import api.endpoints.ApiEndpointRegistry
import app.debug.BaseUrlOverride
import app.debug.DebugSettings
import app.debug.ReleaseSettings
import app.environment.ApiEnvironment
import app.phone.DateUtils
import app.phone.isValidPhoneText
import app.phone.parsePhoneOrNull
import auth2.SharedPrefsAuthStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import phone.fillPhoneMask
import resources.ResourceManagerImpl
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** The rules the screens and view models stand on, grouped by the shared class that holds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class SharedBaseRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val resources = ResourceManagerImpl(context)

    @After
    fun clearOverride() {
        System.clearProperty(BaseUrlOverride.PROPERTY)
    }

    @Test
    fun serverErrorCodesBecomeCodeErrorsAndTheRestCommonErrors() {
        val handler = ErrorHandler(resources)
        val body = """{"error":"WRONG_CODE","errorCode":40009,"errorMessage":"Неверный код"}"""
        val wrongCode = handler.handle(httpError(400, body))
        assertTrue(wrongCode is ErrorData.CodeError)
        assertEquals(40009, wrongCode.presentation.code)
        assertEquals("Неверный код", wrongCode.presentation.message)

        val noBody = handler.handle(httpError(500, "oops"))
        assertTrue(noBody is ErrorData.Unknown)
        assertNull(noBody.presentation.code)
        assertEquals("Что-то пошло не так. Попробуйте позже", noBody.presentation.message)
        assertTrue(handler.handle(IOException("offline")) is ErrorData.RetryableError)
    }

    @Test
    fun phoneNumbersAreMaskedParsedAndValidated() {
        assertEquals("+7 912 345 67 89", "79123456789".fillPhoneMask())
        assertEquals(79123456789L, "8 (912) 345-67-89".parsePhoneOrNull())
        assertNull("нет цифр".parsePhoneOrNull())
        assertTrue("9123456789".isValidPhoneText())
        assertFalse("+79123456789".isValidPhoneText())
        assertFalse("912345678".isValidPhoneText())
    }

    @Test
    fun durationsAreFormattedInHoursAndMinutes() {
        assertEquals("1 час 30 минут", DateUtils.formatDuration(resources, 5_430_000L))
        assertEquals("5 минут", DateUtils.formatDuration(resources, 300_000L))
        assertEquals("", DateUtils.formatDuration(resources, null))
        assertEquals("1 ч. 30 мин.", DateUtils.formatHoursMinutes(5_430_000L))
    }

    @Test
    fun loggedInNeedsBothTokensAndACompletedRegistration() {
        val store = SharedPrefsAuthStore(context.getSharedPreferences("auth-test", Context.MODE_PRIVATE))
        store.accessToken = "a"
        store.refreshToken = "r"
        assertFalse(store.isLoggedIn)
        store.isPostRegistrationComplete = true
        assertTrue(store.isLoggedIn)
    }

    @Test
    fun devSettingsChooseTheEnvironmentAndHonourTheBaseUrlOverride() {
        val prefs = context.getSharedPreferences("dev-test", Context.MODE_PRIVATE)
        val registry = ApiEndpointRegistry()
        val debug = DebugSettings(prefs, registry, enabled = true)
        assertEquals(ApiEnvironment.UAT, debug.current.type)
        debug.setType(ApiEnvironment.TEST)
        assertEquals(ApiEnvironment.TEST, DebugSettings(prefs, registry, enabled = true).current.type)
        assertEquals(ApiEnvironment.PROD, ReleaseSettings(registry, debug = false).current.type)

        System.setProperty(BaseUrlOverride.PROPERTY, "http://127.0.0.1:8080")
        val pointed = ReleaseSettings(registry, debug = false).current
        assertEquals(ApiEnvironment.PROD, pointed.type)
        assertEquals("http://127.0.0.1:8080/", pointed.getApiUrl())
    }

    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))
}
