/*
 * Map vendors, found by their exact enum name with a fallback.
 */
package unnamed

enum class MapVendor {
	YandexMap,
	Google,
	TwoGIS;

    companion object {
		fun fromName(typeName: String, default: MapVendor): MapVendor =
			entries.find { it.name == typeName } ?: default
    }
}
