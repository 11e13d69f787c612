package push

/** How a screen shows an error; the enum is [helpers.ErrorDisplayType]. */
typealias PushType = helpers.ErrorDisplayType

