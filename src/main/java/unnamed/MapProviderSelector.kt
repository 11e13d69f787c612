/*
 * Holds the chosen map vendor in sharedPreferences with a provider built for it, and moves between
 * Yandex and Google as Yandex availability changes, tracking whether the user picked the vendor.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import prefs.booleanPreference
import prefs.stringPreferenceWithDefault

class MapProviderSelector(
	context: Context,
	sharedPreferences: SharedPreferences,
	private val isYandexMapsAvailable: () -> Boolean
) {

	private fun defaultVendor() = MapVendor.YandexMap

	private var _vendor by sharedPreferences.stringPreferenceWithDefault(
		defaultValue = defaultVendor().name,
	)

	val selectedVendor: MapVendor
		get() = MapVendor.fromName(_vendor, defaultVendor())

	private var selectedByUser by sharedPreferences.booleanPreference(
		defaultValue = false,
	)

	/**
	 * Built once from the stored vendor; each later vendor change rebuilds it.
	 */
	var provider: MapProvider = MapProviderFactory.createProvider(context, selectedVendor)
		private set

	var isYandexAvailable: Boolean = true
		private set

	fun onAvailabilityChanged(context: Context, onMapChanged: () -> Unit) {
		val availability = isYandexMapsAvailable()
		isYandexAvailable = availability

		// Switch to Google when Yandex maps are unavailable; switch back to Yandex
		// when they are available again, unless the user chose the vendor.
		when {
			// Example: stored YandexMap and availability false stores Google, rebuilds the
			// provider and notifies onMapChanged.
			selectedVendor == MapVendor.YandexMap && !availability -> {
				_vendor = MapVendor.Google.name
				provider = MapProviderFactory.createProvider(context, selectedVendor)
				selectedByUser = false
				isYandexAvailable = false
				onMapChanged()
			}

			// Only a vendor not picked by the user returns to Yandex; a user's Google or TwoGIS
			// choice stays.
			selectedVendor != MapVendor.YandexMap && !selectedByUser && availability -> {
				_vendor = MapVendor.YandexMap.name
				provider = MapProviderFactory.createProvider(context, selectedVendor)
				selectedByUser = false
				isYandexAvailable = true
				onMapChanged()
			}
		}
	}


	fun selectVendor(vendor: MapVendor, context: Context) {
		if (vendor !== selectedVendor) {
			_vendor = vendor.name
			provider = MapProviderFactory.createProvider(context, selectedVendor)
			selectedByUser = true
		}
	}
}
