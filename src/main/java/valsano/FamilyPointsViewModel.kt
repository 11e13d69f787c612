/*
 * A family's location history for a period is loaded, and the data or any error is published to
 * observers through one shared flow.
 */
package valsano

import app.error.ErrorData
import app.error.ErrorHandler
import repository.GroupRepository
import app.viewmodel.BaseViewModel
import geo.location.GeoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FamilyPointsViewModel(
	private val familyRepository: GroupRepository,
	private val locationRepository: GeoRepository,
	errorHandler: ErrorHandler,
) : BaseViewModel(errorHandler) {
	
	/**
	 * With no replay or buffer, results emitted while nobody collects are lost, and late
	 * subscribers never see earlier ones.
	 */
	private val mutableResults = MutableSharedFlow<PointsState>()
	val results: SharedFlow<PointsState> = mutableResults.asSharedFlow()
	
	/**
	 * Given to safeLaunch so that failures reach collectors on the same flow as Content.
	 */
	private val errorCollector: suspend (ErrorData) -> Unit = { errorData ->
		mutableResults.emit(PointsState.Error(errorData))
	}
	
	fun loadPoints(periodStart: Long, periodEnd: Long, periodLength: Long): Job = safeLaunch(errorCollector) {
		// groupId may be null and is passed as is.
		val list = locationRepository.getGeoHistory(periodStart, periodEnd, periodLength, familyRepository.groupId)
		mutableResults.emit(PointsState.Content(list))
	}
}
