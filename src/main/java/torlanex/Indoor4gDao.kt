package torlanex

/**
 * Lookups in the indoor4g table of the bundled indoor database; [Indoor4gDao_Impl] is its
 * implementation.
 */
interface Indoor4gDao {

    /**
     * Latitude (first) and longitude (second) of the LTE cell with eNodeB id [enodebId] and sector
     * [cellId], or null when the database does not know that cell. When the cell holds several
     * positions, the first row found is returned.
     */
    suspend fun find(enodebId: Int, cellId: Int): Pair<Double, Double>?
}
