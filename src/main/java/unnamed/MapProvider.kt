package unnamed

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import maps.MapController

/**
 * A map vendor (Google, Yandex) that can put its map view into a screen.
 */
interface MapProvider {

    /**
     * Puts a new map view into [holder], replacing whatever it held, and follows [owner]'s
     * lifecycle. [interactive] allows gestures and taps; [showMyLocation] shows the device's own
     * location. [onMapLoaded] gets the map's controller once the map has loaded.
     */
    fun attachMap(
        holder: FrameLayout,
        owner: LifecycleOwner?,
        interactive: Boolean,
        showMyLocation: Boolean,
        onMapLoaded: (MapController) -> Unit,
    )
}
