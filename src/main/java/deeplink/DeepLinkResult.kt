package deeplink

/**
 * Whether an app on the device can open a deep link: yes, no, or unknown when the system hides
 * the installed apps from this one.
 */
enum class DeepLinkResult {
    RESOLVED,
    NOT_RESOLVED,
    UNKNOWN
}
