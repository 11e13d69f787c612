package core

/** A value delivered once; see [common.Event]. */
typealias Event<T> = common.Event<T>
