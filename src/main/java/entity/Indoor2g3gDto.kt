package entity

/**
 * One 2G/3G cell of the bundled indoor database (table indoor2g3g, keyed by lac and cell_id):
 * the position of the cell with location area code [lac] and cell id [cellId]. CDMA cells are
 * stored here too, with the network id as [lac] and the base station id as [cellId].
 */
data class Indoor2g3gDto(
    val lac: Int,
    val cellId: Int,
    val latitude: Double,
    val longitude: Double,
)
