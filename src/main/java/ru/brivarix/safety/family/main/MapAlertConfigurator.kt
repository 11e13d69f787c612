package ru.brivarix.safety.family.main

import alert.MapAlertConfig
import app.map.GeoPoint
import res.ResourceStrings

/**
 * Fills a map alert for one place: the pin, a title naming the user and place, and confirm and
 * dismiss buttons.
 */
internal class MapAlertConfigurator(
    private val latitude: Double?,
    private val longitude: Double?,
    private val fragment: MainScreenFragment,
    private val userName: String,
    private val placeName: String
) : (MapAlertConfig) -> Unit {
    override fun invoke(alert: MapAlertConfig) {
        // The same latitude and longitude go to both the pin and the confirm action, so they
        // always point at one spot. Without both coordinates the map shows no pin.
        if (latitude != null && longitude != null) alert.setLocation(GeoPoint(latitude, longitude))
        alert.setTitle(fragment.getString(ResourceStrings.mapAlertTitle, userName, placeName))
        alert.setMessage(fragment.getString(ResourceStrings.mapAlertMessage, userName))
        alert.setPrimaryButton(fragment.getString(ResourceStrings.mapAlertConfirmButton), NavigateToAddPlaceAction(fragment, latitude, longitude))
        alert.setSecondaryButton(fragment.getString(ResourceStrings.mapAlertCancelButton), DismissAction)
    }
}
