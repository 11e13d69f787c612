/*
 * Resolves a latitude and longitude to an address name through the injected resolver and posts it
 * as a successful view state.
 */
package place.editor

import androidx.lifecycle.LiveData
import app.family.location.AddressResolver
import app.viewmodel.BaseViewModel
import app.viewstate.ViewState
import errors.ErrorHandler

class GeocodeViewModel(
    private val geocoder: AddressResolver,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /**
     * The returned LiveData comes from the base class's runOperation.
     */
    fun searchLocation(latitude: Double, longitude: Double): LiveData<ViewState<String>> = runOperation {
        postSuccess(liveData, geocoder.getAddressName(latitude, longitude))
    }

}
