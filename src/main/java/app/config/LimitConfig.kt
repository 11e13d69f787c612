package app.config

/** How many items an [app.limits.ConnectResult] may hold. */
class LimitConfig(val capacity: Int)
