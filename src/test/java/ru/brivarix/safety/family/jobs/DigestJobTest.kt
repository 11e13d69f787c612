package ru.brivarix.safety.family.jobs

import app.database.dao.PrefsStorage
import app.family.digest.DigestState
import app.family.digest.FamilyLocationViewModel
import app.family.sync.FenleVelManager
import app.family.sync.GroupsRepository
import app.location.LocationDto
import geo.location.GeoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import repository.GroupRepository
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.user.UserAvatar

/** The digest screen's view model, as Koin builds it: a member's heat-map points come from the backend. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class DigestJobTest : JobTestBase() {
    private fun point(lat: Double, lon: Double, ago: Long): LocationDto {
        val time = System.currentTimeMillis() - ago
        return LocationDto(lat, lon, 80, 0.0, 10.0, 0.0, 150.0, null, 0.0, time, time)
    }

    @Test
    fun theDigestShowsTheSelectedMembersDayOfPointsFromTheBackend() {
        val me = signIn("79161112233")
        val groupId = run { koin.get<GroupsRepository>().createGroup("Family") }.id
        val child = signIn("79162223344")
        run { koin.get<GroupsRepository>().confirmGroupInvite(backend.inviteCodeOf(groupId)!!) }
        val sent = listOf(point(55.75, 37.61, 3_600_000), point(55.76, 37.62, 1_800_000), point(55.77, 37.63, 600_000))
        run { koin.get<GeoRepository>().sendGeoPoints(sent) }

        // Back on the parent's phone: the family as the app syncs it, the child picked in the digest.
        signIn("79161112233")
        koin.get<PrefsStorage>().setCurrentUserId(me)
        run { koin.get<FenleVelManager>().refresh(true) }
        koin.get<GroupRepository>().setSelectedGroupId(child)

        val vm = koin.get<FamilyLocationViewModel>()
        val states = mutableListOf<DigestState>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { states += it } }
        val now = System.currentTimeMillis()
        vm.updateUsers(
            listOf(DigestUserInfo(me, "Parent", UserAvatar("", ""), true), DigestUserInfo(child, "Child", UserAvatar("", ""), false)),
            now - 86_400_000L, now, false
        )
        awaitUntil { states.any { it !is DigestState.Loading } }

        val content = states.last() as DigestState.Content
        assertEquals(child, content.userId)
        assertEquals(sent.map { it.latitude to it.longitude }, content.heatMapPoints!!.map { it.lat to it.lon })
    }
}
