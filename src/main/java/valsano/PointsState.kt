/*
 * Outcomes of a points load: an error, or a list of history entries that may be null.
 */
package valsano

import app.error.ErrorData
import app.models.GeoHistory

sealed class PointsState {
	data class Error(val errorData: ErrorData) : PointsState()
	
	data class Content(val listOfPoints: List<GeoHistory>?) : PointsState()
}
