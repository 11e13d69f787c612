package app.family.di

import android.content.Context
import maps.MapVendorKeys
import providers.google.GoogleMapsProvider
import providers.yandex.YandexMapsProvider
import text.Text
import unnamed.MapProviderSelector
import unnamed.MapVendor

val vendors = listOf(
    MapVendorItem(type = MapVendor.Google, name = Text.resource(MapVendorKeys.GOOGLE_MAPS)),
    MapVendorItem(type = MapVendor.YandexMap, name = Text.resource(MapVendorKeys.YANDEX_MAPS))
)

/**
 * Returns null when the current provider is neither Yandex nor Google.
 */
fun Context.getMapVendorName(manager: MapProviderSelector): String? {
    return when (manager.provider) {
        is YandexMapsProvider -> findVendorName(this, MapVendor.YandexMap)
        is GoogleMapsProvider -> findVendorName(this, MapVendor.Google)
        else -> null
    }
}

private fun findVendorName(context: Context, vendor: MapVendor): String? {
    // Returns null if vendors has no entry for this type, and nothing is resolved.
    val vendorItem = vendors.find { it.type == vendor }?.name
    return vendorItem?.let { Text.resolve(it, context) }
}
