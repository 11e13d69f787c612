/*
 * Builds a MapProvider for a vendor; TwoGIS has no provider of its own and gets the Yandex one.
 */
package unnamed

import android.content.Context
import providers.google.GoogleMapsProvider
import providers.yandex.YandexMapsProvider

object MapProviderFactory {

	fun createProvider(context: Context, vendor: MapVendor): MapProvider {
		return when (vendor) {
			MapVendor.YandexMap -> YandexMapsProvider(context)
			MapVendor.Google -> GoogleMapsProvider(context)
			else -> YandexMapsProvider(context)
		}
	}
}
