package app.di.definition

/**
 * Holds a module with a factory; data class equality compares both.
 */
data class KoinDefinition(
    val module: tb.a_2,
    val factory: rb.c_2,
)
