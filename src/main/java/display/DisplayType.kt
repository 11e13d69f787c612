package display

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias DisplayType = helpers.ErrorDisplayType

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplay = helpers.ErrorDisplayType

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplayType = helpers.ErrorDisplayType

