package ru.brivarix.safety.family.main

import app.map.GeoPoint
import mapextensions.addCircle
import resources.R
import app.place.info.LocationInfo
import app.family2.MainScreenUserInfo

class UserInfoBinder(
    private val info: MainScreenUserInfo,
    private val fragment: MainScreenFragment,
    private val location: GeoPoint,
) : (LocationInfo) -> Unit {
    override fun invoke(it: LocationInfo) {
        if (!info.isInvisibleMode) {
            fragment.selectedUserInfo = info
            fragment.selectedCircle = fragment.mapController?.let {
                it.addCircle(
                    fragment.requireContext(),
                    location,
                    fragment.mapStyle,
                    R.color.map_circle,
                    false,
                    addLabel = true
                )
            }
        }
        fragment.userInfoAdapter.addInfo(info.userId, it)
        fragment.familyViewModel.markUserBound(info.userId)
    }
}
