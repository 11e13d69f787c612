package ru.brivarix.safety.family.jobs

import android.location.Location
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.dao.PrefsStorage
import app.family.digest.DigestState
import app.family.digest.FamilyLocationViewModel
import app.family.sync.FenleVelManager
import app.family.sync.GroupsRepository
import app.location.LocationDto
import app.map.GeoPoint
import app.sync.LocationSyncManager
import family.places.PlaceRepository
import geo.location.GeoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import repository.GroupRepository
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.digest.timeselector.ui.DigestTimeSelectorDialogFragment
import ru.brivarix.safety.family.digest.ui.DigestFragment
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.user.UserAvatar

/**
 * The digest: its view model, as Koin builds it (a member's heat-map points come from the backend),
 * and the screen opened from the bottom navigation, with a member's day and a picked period.
 */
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

    /** What the day's cards show, scrolled through one by one as a user would. */
    private fun dayTexts(activity: FragmentActivity, list: RecyclerView): List<String> =
        (0 until list.adapter!!.itemCount).flatMap { position ->
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            awaitDrawn(activity) { list.findViewHolderForAdapterPosition(position)?.itemView?.top == 0 }
            StartSupport.visibleTexts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theDigestOpensFromTheBottomNavigationWithAMembersDayAndAPickedPeriod() {
        val groupId = signInWithFamily("79163334455", "79164445566")
        signIn("79164445566")
        run { koin.get<ProfileRepository>().editProfile("Masha", null) }
        signIn("79163334455")
        // A premium family (the test's own payment) with a place around where Masha stays.
        backend.setPremium(groupId, "family_month", 30)
        run { koin.get<PlaceRepository>().addPlace(groupId, "Школа", "Школьная улица 1", GeoPoint(55.76, 37.61), 250.0, "school") }
        run { koin.get<FenleVelManager>().refresh(false) }
        val activity = launchSignedIn()
        // The device's own fix, as its location service reports it.
        koin.get<LocationSyncManager>().processLocation(Location("fused").apply { latitude = 55.70; longitude = 37.56; time = System.currentTimeMillis() })

        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuDigest))
        awaitDrawn(activity) { shown(activity).any { it is DigestFragment && it.isResumed } }
        val digest = shown(activity).filterIsInstance<DigestFragment>().single().requireView()
        val day = digest.findViewById<RecyclerView>(R.id.events_list)
        // The user's own day shows first; then Masha is picked.
        awaitDrawn(activity) { (day.adapter?.itemCount ?: 0) > 0 }
        awaitDrawn(activity) { StartSupport.tap(digest.findViewById(R.id.digest_list), "Masha") }
        // Her day: the stay in the family's place (shown by its address), and the report.
        awaitDrawn(activity) { "Тверская улица 7" in StartSupport.visibleTexts(day) }
        val texts = dayTexts(activity, day)
        assertTrue(texts.toString(), texts.containsAll(listOf("Тверская улица 7", "Школьная улица 1", "0 м")))

        // The period row opens the selector; a week picked, the header shows its range.
        val header = digest.findViewById<TextView>(R.id.dateTextView)
        assertEquals("Сегодня", header.text.toString())
        StartSupport.tapView(digest.findViewById(R.id.calendarRootView))
        awaitUntil { shown(activity).any { it is DigestTimeSelectorDialogFragment && it.isResumed } }
        val selector = shown(activity).filterIsInstance<DigestTimeSelectorDialogFragment>().single().dialog!!.window!!.decorView
        assertTrue(StartSupport.visibleTexts(selector).containsAll(listOf("День", "Три дня", "Неделя", "Месяц")))
        assertTrue(StartSupport.tap(selector, "Неделя"))
        awaitDrawn(activity) { "–" in header.text }
        assertTrue(header.text.toString(), Regex(".+ – .+").matches(header.text))
    }
}
