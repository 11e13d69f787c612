package app.fragment.helpers

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplay = helpers.ErrorDisplayType

