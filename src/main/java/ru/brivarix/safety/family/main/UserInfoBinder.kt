/*
 * Takes the place info resolved for one family member, adds it to the info adapter and marks the
 * member bound in the view model. For a member who is not hidden, the member also becomes the
 * selected place, and a circle of circleRadius is drawn at the location and kept as
 * currentPolyline. Without a map controller, currentPolyline becomes null.
 */
package ru.brivarix.safety.family.main

import app.map.GeoPoint
import resources.R
import app.place.info.LocationInfo
import members.FamilyMember

class UserInfoBinder(
    private val info: FamilyMember,
    private val fragment: MainScreenFragment,
    private val location: GeoPoint,
) : (LocationInfo) -> Unit {
    override fun invoke(it: LocationInfo) {
        if (!info.isHidden) {
            fragment.selectedPlace = info
            fragment.currentPolyline = fragment.mapController?.let {
                it.addCircle(
                    fragment.requireContext(),
                    location,
                    fragment.circleRadius,
                    R.color.map_circle,
                    false
                )
            }
        }
        // These two steps run for hidden members too.
        fragment.userInfoAdapter.addInfo(info.id, it)
        fragment.familyViewModel.markUserBound(info.id)
    }
}
