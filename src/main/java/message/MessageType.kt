package message

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias MessageType = helpers.ErrorDisplayType

