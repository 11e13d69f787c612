package app.limits

import app.config.LimitConfig

/**
 * A [count] of items held against the [limits] they keep to; a subclass tells when it is full.
 * The count starts at 0 when not given.
 */
abstract class ConnectResult @JvmOverloads constructor(
    val limits: LimitConfig,
    val count: Int = 0,
) {
    abstract fun isFull(): Boolean
}
