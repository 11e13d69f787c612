package torlanex

/**
 * Lookups in the indoor2g3g table of the bundled indoor database; [Indoor2g3gDao_Impl] is its
 * implementation.
 */
interface Indoor2g3gDao {

    /**
     * Latitude (first) and longitude (second) of the cell with location area code [lac] and cell
     * id [cellId], or null when the database does not know that cell.
     */
    suspend fun find(lac: Int, cellId: Int): Pair<Double, Double>?
}
