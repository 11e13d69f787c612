/*
 * Lists the map vendors the user can pick from and turns the selector's current provider back into
 * a localized vendor name. It matches the provider's runtime type to a MapVendor, then resolves
 * that entry's Text with a context.
 */
package app.family.di

import android.content.Context
import maps.MapVendorKeys
import providers.google.GoogleMapsProvider
import providers.yandex.YandexMapsProvider
import text.Text
import unnamed.MapProviderSelector
import unnamed.MapVendor

/**
 * The map vendors the user can choose from, with their display names.
 */
object MapVendors {
    val vendors = listOf(
        MapVendorItem(type = MapVendor.Google, name = Text.resource(MapVendorKeys.GOOGLE_MAPS)),
        MapVendorItem(type = MapVendor.YandexMap, name = Text.resource(MapVendorKeys.YANDEX_MAPS))
    )

    /**
     * Returns null when the provider is neither a Yandex nor a Google provider.
     */
    fun getMapVendorName(context: Context, manager: MapProviderSelector): String? {
        return when (manager.provider) {
            is YandexMapsProvider -> findVendorName(context, MapVendor.YandexMap)
            is GoogleMapsProvider -> findVendorName(context, MapVendor.Google)
            else -> null
        }
    }

    private fun findVendorName(context: Context, vendor: MapVendor): String? {
        // A vendor with no entry in vendors gives null rather than an error.
        val vendorItem = vendors.find { it.type == vendor }?.name
        return vendorItem?.let { Text.resolve(it, context) }
    }
}
