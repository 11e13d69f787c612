package helpers

/**
 * How a screen shows an error: as an [Alert] dialog, as a [Toast] on the activity, or as an
 * [InAppPush] banner at the top.
 */
enum class ErrorDisplayType {
    Alert,
    Toast,
    InAppPush,
}

/** Same as [ErrorDisplayType]. */
typealias ShowAs = ErrorDisplayType

/** Same as [ErrorDisplayType]. */
typealias DisplayType = ErrorDisplayType

/** Same as [ErrorDisplayType]. */
typealias ErrorType = ErrorDisplayType

/** Same as [ErrorDisplayType]. */
typealias MessageType = ErrorDisplayType
