package dialog

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias DialogType = helpers.ErrorDisplayType

