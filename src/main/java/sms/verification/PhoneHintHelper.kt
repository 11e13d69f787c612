/*
 * Lets a fragment ask Google Play services for the device's phone number and hands the chosen
 * number to callback. requestPhoneNumberHint gets a hint intent from the Identity API and launches
 * it through one registered result launcher. On a CANCELED failure it launches the legacy
 * Credentials hint picker through the same launcher. The launcher's result handler reads the
 * number, and the launcher is unregistered when the fragment is destroyed.
 */
package sms.verification

import android.content.Context
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.GoogleApiAvailability

class PhoneHintHelper(
    fragment: Fragment,
    callback: (String) -> Unit
) {

    /**
     * Registered directly on the activity's registry under a fixed key, so it is not tied to a
     * lifecycle and must be unregistered by hand, which the init block does.
     */
    private val launcher = fragment.requireActivity()
        .activityResultRegistry
        .register(
            "GoogleAuthApiHintHelper",
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            val credential = try {
                com.google.android.gms.auth.api.identity.Identity.getSignInClient(fragment.requireContext())
                    .getPhoneNumberFromIntent(result.data)
            } catch (e: ApiException) {
                // If the Identity client cannot parse the result, the number is read from the
                // Credential extra that the legacy hint picker returns.
                result.data
                    ?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                    ?.id
            }

            // A cancelled picker or a missing number yields null or empty, and the callback is
            // then not called.
            if (credential.isNullOrEmpty()) return@register

            callback(credential)
        }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                launcher.unregister()
            }
        })
    }

    private fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0

    private fun launchHintPicker(context: Context) {
        val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        val intent = com.google.android.gms.auth.api.credentials.Credentials.getClient(context).getHintPickerIntent(hintRequest)

        launcher.launch(
            IntentSenderRequest.Builder(intent).build()
        )
    }

    fun requestPhoneNumberHint(context: Context) {

        // Without available Play services the request ends here with no callback.
        if (!isPlayServicesAvailable(context)) return

        val request = GetPhoneNumberHintIntentRequest.builder().build()

        com.google.android.gms.auth.api.identity.Identity.getSignInClient(context)
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener {
                launcher.launch(
                    IntentSenderRequest.Builder(it).build()
                )
            }
            .addOnFailureListener { e ->
                if (e is ApiException) {
                    val status = e.status
                    // Fall back to the legacy hint picker
                    if (status?.statusCode == CommonStatusCodes.CANCELED) {
                        launchHintPicker(context)
                    }
                }
            }
    }

    companion object
}
