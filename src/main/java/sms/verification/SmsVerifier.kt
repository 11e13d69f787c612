/*
 * Reads a one-time code from an incoming SMS through the SMS User Consent API. startSmsRetriever
 * begins listening, and the receiver from createReceiver passes the consent intent to
 * consentLauncher for the caller to launch. The caller feeds that activity's result into
 * handleSmsResult, which pulls the code out of the message text and passes it to onSuccess.
 */
package sms.verification

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import extensions.empty
import timber.log.Timber

object SmsVerifier {

    fun startSmsRetriever(context: Context) {
        val client = SmsRetriever.getClient(context)
        // A null sender number asks for consent for a message from any sender.
        client.startSmsUserConsent(null)
    }

    fun createReceiver(consentLauncher: (intent: Intent) -> Unit): BroadcastReceiver {
        return object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                    val extras: Bundle? = intent?.extras
                    val status: Status =
                        extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val consentIntent: Intent? =
                                extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                            // consentLauncher gets the consent intent, not the SMS text, which is read
                            // later in handleSmsResult.
                            if (consentIntent != null) consentLauncher.invoke(consentIntent)
                            else Timber.d("SmsRetriever empty intent")
                        }

                        CommonStatusCodes.TIMEOUT -> {
                            Timber.w("SmsVerification: SmsReceiver timeout")
                        }
                    }
                }
            }
        }
    }

    fun handleSmsResult(
        resultCode: Int,
        data: Intent?,
        onSuccess: (code: String?) -> Unit,
        handlerSmsResult: ((message: String?) -> String?)? = null
    ) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val message: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // A custom parser's result wins; when the parser is absent or returns null, the
            // default four-digit extraction is used.
            val code = handlerSmsResult?.invoke(message) ?: extractCode(message)
            onSuccess(code)
        } else {
            Timber.w("SmsVerification: Get sms empty data")
        }
    }

    /**
     * Takes the first run of four digits, so "Code 123456" gives "1234"; a null message, or one
     * without four digits, gives null.
     */
    private fun extractCode(message: String?) = Regex("\\d{4}").find(message ?: String.empty())?.value
}
