package unnamed

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.map.MapController

/**
 * A map vendor (Google, Yandex): puts its map view into a holder and hands out the map behind the
 * app's [MapController] once it has loaded.
 */
interface MapProvider {
    /**
     * Replaces the content of [holder] with a new map that follows [owner]'s lifecycle. A map that
     * is not [interactive] ignores gestures; [showMyLocation] shows the device's own position.
     * [onMapLoaded] gets the map once it has loaded.
     */
    fun attachMap(
        holder: FrameLayout,
        owner: LifecycleOwner?,
        interactive: Boolean = true,
        showMyLocation: Boolean = false,
        onMapLoaded: (MapController) -> Unit,
    )
}
