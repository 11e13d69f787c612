/*
 * Declares the Koin module for places, geofences and messages. PlacesCache is a single instance
 * that is also served as PlaceResolver, so both lookups reach the same object, and PlaceRepository
 * is a singleton built from resolved dependencies. The view models are created per request, with
 * constructor arguments resolved by type from the graph.
 */
package di

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.viewmodel2.GeofenceViewModel
import app.viewmodel2.MessageViewModel
import app.viewmodel2.PlaceViewModel
import com.google.android.gms.location.LocationServices
import family.places.PlaceRepository
import family.places.PlaceResolver
import family.places.PlacesCache
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.brivarix.safety.family.location.GeofenceReceiver

val appModule: Module = module {
    single {
        PlacesCache()
    }

    // Although declared as factory, each lookup returns the one PlacesCache single.
    factory<PlaceResolver> {
        get<PlacesCache>()
    }

    single {
        PlaceRepository(get(), get())
    }

    viewModel {
        PlaceViewModel(
            get(), get(), get(), get()
        )
    }

    viewModel {
        MessageViewModel()
    }

    viewModel {
        // Each view model gets a fresh geofencing client and a broadcast PendingIntent to
        // GeofenceReceiver with request code 0; FLAG_MUTABLE lets the system add geofence event
        // data to the intent.
        GeofenceViewModel(
            get(), get(), LocationServices.getGeofencingClient(get<Context>()),
            PendingIntent.getBroadcast(
                get<Context>(), 0,
                Intent(get<Context>(), GeofenceReceiver::class.java),
                PendingIntent.FLAG_MUTABLE),
            get(), get()
        )
    }
}

/** Module holder App loads: places, geofences and messages. */
object AppModule {
    fun getModule(): Module = appModule
}
