package errors

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplayType = helpers.ErrorDisplayType

