package usecases

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Tells whether sign-in by Mobile ID can be offered on this device. Mobile ID confirms the number
 * through the mobile operator's SIM, so it needs a SIM that is ready and was issued in Russia
 * (SIM country "ru"); without one only the SMS code is offered.
 */
class MobileIdUseCase(private val context: Context) {

    fun execute(): Boolean {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY &&
            telephonyManager.simCountryIso.equals("ru", ignoreCase = true)
    }
}
