package entity

/**
 * One LTE cell position of the bundled indoor database (table indoor4g): the eNodeB id
 * [enodebId] and sector [cellId] of the cell and a position. The key covers all four columns, so
 * one cell may hold several positions.
 */
data class Indoor4gDto(
    val enodebId: Int,
    val cellId: Int,
    val latitude: Double,
    val longitude: Double,
)
