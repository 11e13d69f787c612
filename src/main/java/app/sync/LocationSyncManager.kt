/*
 * Records each incoming device fix, adjusts it to a nearby indoor position when one is found, and
 * uploads it with a status report. processLocation reads battery and motion state at call time,
 * then does the rest in a coroutine that posts the fix, checks login and the user's invisible
 * mode, and either caches the fix or sends only a status. Cached rows are read, uploaded and
 * deleted as one step under sendMutex. A debug analytics event then describes the last uploaded
 * row. Any exception is logged rather than thrown to the caller.
 */
package app.sync

import android.location.Location

import com.yandex.metrica.YandexMetrica

import app.location.LocationDto
import app.location.LocationPublisher
import app.extensions.DateFormatUtils
import app.extensions.toMillis
import location2.Coordinates
import app.geo.DistanceCalculator
import app.mapui.FeatureToggles
import app.battery.CounterSource
import app.ui.host.ContentHost
import geo.location.GeoRepository
import geo.location.LocationLocalSource
import geo.location.LocationMapper
import auth.AuthStore
import torlanex.CellInfoScanner
import repository.GroupRepository
import permissions4.PermissionsCollector

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.brivarix.safety.family.network.dto.user.profile.SendStatusDto

import timber.log.Timber

class LocationSyncManager(
    private val locationCache: LocationLocalSource,
    private val myLocationRepository: LocationPublisher,
    private val locationRepo: GeoRepository,
    private val authStore: AuthStore,
    private val batteryChecker: CounterSource,
    private val motionTypeUseCase: ContentHost,
    private val familyRepository: GroupRepository,
    private val permissionsStatusProvider: PermissionsCollector,
    private val indoorDetector: CellInfoScanner
) : CoroutineScope {

    /**
     * The context holds no Job, so each launch starts an independent coroutine, and the Job it
     * returns is the only handle for cancelling that work.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    // Serialises reading, sending and deleting pending rows.
    private val sendMutex = Mutex()

    /**
     * Runs only when the debug toggle is on. It reports one event dated by the timestamp of
     * list.last().
     */
    private suspend fun reportSyncDebug(list: List<LocationDto>) {
        if (!FeatureToggles.isDebugEnabled()) return
        // The key is the name joined directly to the id, or null when there is no current user.
        val userName = familyRepository.getCurrentUser()?.let { it.name + it.id }
        // list.last() throws on an empty list, and processLocation's catch logs that exception.
        val timeString = list.last().timestamp.let { ts ->
            DateFormatUtils.formatTime(Date(ts.toMillis()))
        }
        val dateString = list.last().timestamp.let { ts ->
            DateFormatUtils.formatDayMonth(Date(ts.toMillis()))
        }
        YandexMetrica.reportEvent(
            "sync.debug", mapOf(userName to mapOf(dateString to timeString))
        )

    }

    // Runs the block in a supervisor scope and logs any failure instead of propagating it.
    private fun launchSupervised(block: suspend CoroutineScope.() -> Unit): Job =
        launch {
            supervisorScope {
                try {
                    block()
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }

    /**
     * Battery level and motion type are read on the caller's thread before launching, so they
     * describe the moment of the call, while later status reports read the battery again.
     */
    fun processLocation(location: Location, send: Boolean = true) {
        val batteryLevel = batteryChecker.count
        val motionType = motionTypeUseCase.screen?.raw
        val fenceLocations = LocationMapper.toEntity(location, batteryLevel, motionType)
        launchSupervised {
            try {
                // With a computed distance of 150.0 the copy with the indoor coordinates and the
                // "INDOOR" tag is posted, and at 250.0 the original fix is posted.
                val indoor = indoorDetector.scanCells()
                // Snap to the scanned indoor position when it is close to the reported one.
                if (indoor != null && DistanceCalculator.haversineDistance(
                        Coordinates(fenceLocations.latitude, fenceLocations.longitude),
                        Coordinates(indoor.latitude, indoor.longitude)
                    ) < 200.0
                ) {
                    myLocationRepository.postLocation(
                        fenceLocations.copy(
                            latitude = indoor.latitude,
                            longitude = indoor.longitude,
                            indoor = "INDOOR"
                        )
                    )
                } else {
                    myLocationRepository.postLocation(fenceLocations)
                    Timber.i("Location added to cache")
                }
                // The fix is posted before these checks, so local observers receive it even when
                // the user is signed out or has no profile.
                if (!authStore.isLoggedIn) return@launchSupervised
                if (familyRepository.getCurrentUser() == null) return@launchSupervised
                // A null invisibleMode is treated as visible, and in that case the raw fix is
                // cached, not the indoor-adjusted copy.
                if (familyRepository.getCurrentUser()?.invisibleMode != true) {
                    locationCache.insertLocation(fenceLocations)
                } else {
                   // In invisible mode nothing is cached, and only a status flagged as invisible
                   // is sent.
                   if (!send) return@launchSupervised
                    locationRepo.sendStatus(
                        SendStatusDto(
                            power = batteryChecker.count,
                            invisibleMode = true,
                            permissions = permissionsStatusProvider.buildSendPermissionsDto(),
                            powerEconomy = permissionsStatusProvider.isPowerSaveMode()
                        )
                    )
                    return@launchSupervised
                }
                // With send false the fix stays cached and goes out with the next call that sends.
                if (!send) return@launchSupervised
                // Rows are deleted only after sendGeoPoints returns, so a failed upload leaves
                // them pending, and the lock stops two calls from uploading the same rows.
                val locations = sendMutex.withLock {
                    val pending = locationCache.getPendingLocations()
                    locationRepo.sendGeoPoints(pending)
                    locationCache.deleteLocations(pending)
                    pending
                }
                locationRepo.sendStatus(
                    SendStatusDto(
                        power = batteryChecker.count,
                        invisibleMode = familyRepository.getCurrentUser()?.invisibleMode ?: false,
                        permissions = permissionsStatusProvider.buildSendPermissionsDto(),
                        powerEconomy = permissionsStatusProvider.isPowerSaveMode()
                    )
                )
                // The rows just uploaded are passed in, and if none were pending the call throws
                // and the exception is logged below.
                reportSyncDebug(locations)
            } catch (e: Throwable) {
                Timber.e(e)
            }

        }
    }
}
