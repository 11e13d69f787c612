package app.fragment.helpers

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplay = helpers.ErrorDisplayType

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias ErrorDisplayMode = helpers.ErrorDisplayType

/** The error display an icon is picked for; the enum is [helpers.ErrorDisplayType]. */
typealias IconType = helpers.ErrorDisplayType
