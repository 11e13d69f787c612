package celldata

/**
 * The position of a visible cell tower found in the indoor database.
 */
data class ConnectResult(
    val latitude: Double,
    val longitude: Double,
)
