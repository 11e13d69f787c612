// Stand-in for the SBP payments SDK's sbp.payments.sdk.exception.InvalidUrlStringException (the SDK is
// not served by a registry). Only what the app uses.
package sbp.payments.sdk.exception

/**
 * Thrown when a link given to the SDK is null or is neither an SBP QR link (https://qr.nspk.ru/…)
 * nor an SBP subscription link (https://sub.nspk.ru/…). The message names the rejected link.
 */
class InvalidUrlStringException(val url: String?) :
    IllegalArgumentException("Invalid SBP url: $url")
