/*
 * Persists the last payment time in shared preferences. A check reports a payment under a minute
 * old as recent and otherwise resets the stored time.
 */
package payment

import android.content.SharedPreferences
import lifecycle.Clearable
import prefs.longPreference

class PaymentTimeStore(preferences: SharedPreferences) : Clearable {

    private companion object

    /**
     * Zero, the default and cleared value, falls outside the one-minute window.
     */
    private var lastPaymentTime by preferences.longPreference(0)

    fun hasRecentPayment(): Boolean {
        // A payment counts as recent for one minute; older ones are cleared
        return if(System.currentTimeMillis() - lastPaymentTime < 60_000) {
            true
        } else {
            clear()
            false
        }
    }

    override fun clear() {
        lastPaymentTime = 0
    }

    fun recordPayment() {
        lastPaymentTime = System.currentTimeMillis()
    }
}
