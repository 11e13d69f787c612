package ru.brivarix.safety.family.jobs

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import repository.GroupRepository
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.digest.fullscreenmap.ui.DigestFullScreenMapFragment
import ru.brivarix.safety.family.digest.fullscreenroute.ui.FullScreenRouteMapDialogFragment
import ru.brivarix.safety.family.digest.timeselector.ui.DigestTimeSelectorDialogFragment
import ru.brivarix.safety.family.digest.ui.DigestFragment
import ru.brivarix.safety.family.premium.PremiumDialogFragment
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.user.UserAvatar

/**
 * The digest: its view model, as Koin builds it (a member's heat-map points come from the backend),
 * and the screen opened from the bottom navigation: a member's day (her last fix, her stay, a
 * route on the map), the user's own day, a picked period and its heat map; a member's week; and
 * the premium offers of a free family.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class DigestJobTest : JobTestBase() {
    private fun point(lat: Double, lon: Double, ago: Long): LocationDto {
        val time = (System.currentTimeMillis() - ago) / 1000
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
        koin.get<GroupRepository>().setDigestSelectedUserId(child)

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

    /** Each of the day's cards in turn, scrolled (as a swipe does) to the top where it can be, given to [each]. */
    private fun <T> cards(activity: FragmentActivity, list: RecyclerView, each: (View) -> T): Sequence<T> =
        (0 until list.adapter!!.itemCount).asSequence().map { position ->
            awaitDrawn(activity) {
                val card = list.findViewHolderForAdapterPosition(position)?.itemView
                val first = list.getChildAdapterPosition(list.getChildAt(0))
                when {
                    card == null -> list.scrollBy(0, if (position < first) -list.height else list.height)
                    card.top != 0 && list.canScrollVertically(card.top) -> list.scrollBy(0, card.top)
                    else -> return@awaitDrawn true
                }
                false
            }
            each(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }

    private fun clock(millis: Long) = "с " + SimpleDateFormat("HH:mm").format(Date(millis))

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theDigestOpensFromTheBottomNavigationWithAMembersDayAndAPickedPeriod() {
        val sentFrom = System.currentTimeMillis()
        val groupId = signInWithFamily("79163334455", "79164445566")
        val sentTo = System.currentTimeMillis()
        signIn("79164445566")
        run { koin.get<ProfileRepository>().editProfile("Masha", null) }
        // Before her last fix: in the family's place 40 and 25 minutes ago, away 10 minutes ago.
        run { koin.get<GeoRepository>().sendGeoPoints(listOf(point(55.76, 37.61, 2_400_000), point(55.7601, 37.61, 1_500_000), point(55.704, 37.568, 600_000))) }
        signIn("79163334455")
        run { koin.get<ProfileRepository>().editProfile("Anna", null) }
        // A premium family (the test's own payment) with a place around where Masha stays.
        backend.setPremium(groupId, "family_month", 30)
        run { koin.get<PlaceRepository>().addPlace(groupId, "Школа", "Школьная улица 1", GeoPoint(55.76, 37.61), 250.0, "school") }
        run { koin.get<FenleVelManager>().refresh(false) }
        val activity = launchSignedIn()
        // The device's own fix, as its location service reports it.
        val ownFix = System.currentTimeMillis() - 120_000
        koin.get<LocationSyncManager>().processLocation(Location("fused").apply { latitude = 55.70; longitude = 37.56; time = ownFix })

        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuDigest))
        awaitDrawn(activity) { shown(activity).any { it is DigestFragment && it.isResumed } }
        val digest = shown(activity).filterIsInstance<DigestFragment>().single().requireView()
        val day = digest.findViewById<RecyclerView>(R.id.events_list)
        val members = digest.findViewById<RecyclerView>(R.id.digest_list)
        // The user's own day shows first; then Masha is picked.
        awaitDrawn(activity) { (day.adapter?.itemCount ?: 0) > 0 }
        awaitDrawn(activity) { StartSupport.tap(members, "Masha") }
        // Her day: her last fix at its local time, her stay in the family's place and the report.
        awaitDrawn(activity) { "Тверская улица 7" in StartSupport.visibleTexts(day) }
        val texts = cards(activity, day) { StartSupport.visibleTexts(it) }.flatten().toList()
        assertTrue(texts.toString(), texts.containsAll(listOf("Тверская улица 7", "Школьная улица 1", "0 ч. 30 мин.")))
        assertTrue(texts.toString(), clock(sentFrom) in texts || clock(sentTo) in texts)
        // The stay's row opens its route on the map; back, the day again.
        assertTrue(cards(activity, day) { StartSupport.tap(it, "Школьная улица 1") }.any { it })
        awaitUntil { shown(activity).any { it is FullScreenRouteMapDialogFragment && it.isResumed } }
        assertTrue(shown(activity).any { it is FullScreenRouteMapDialogFragment && it.isResumed })
        StartSupport.tapView(shown(activity).filterIsInstance<FullScreenRouteMapDialogFragment>().single().requireView().findViewById(R.id.containerImage))
        awaitUntil { shown(activity).none { it is FullScreenRouteMapDialogFragment } }
        // Back to the user's own day: their own fix at its local time.
        assertTrue(StartSupport.tap(members, "Anna"))
        awaitDrawn(activity) { "Ленинский проспект 45" in StartSupport.visibleTexts(day) }
        assertTrue(clock(ownFix) in cards(activity, day) { StartSupport.visibleTexts(it) }.flatten())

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

        // The heat map of the period opens from the map card's control.
        awaitDrawn(activity) { (day.adapter?.itemCount ?: 0) > 0 }
        StartSupport.tapView(cards(activity, day) { it.findViewById<View>(R.id.closeButton) }.filterNotNull().first())
        awaitUntil { shown(activity).any { it is DigestFullScreenMapFragment && it.isResumed } }
        assertTrue(shown(activity).any { it is DigestFullScreenMapFragment && it.isResumed })
    }

    /** Opens the digest from the bottom navigation of [activity] and picks Masha: her day shows her last fix. */
    private fun openMashasDay(activity: FragmentActivity): View {
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuDigest))
        awaitDrawn(activity) { shown(activity).any { it is DigestFragment && it.isResumed } }
        val digest = shown(activity).filterIsInstance<DigestFragment>().single().requireView()
        awaitDrawn(activity) { StartSupport.tap(digest.findViewById(R.id.digest_list), "Masha") }
        awaitDrawn(activity) { "Тверская улица 7" in StartSupport.visibleTexts(digest) }
        return digest
    }

    /** The period row's selector, opened; returns its window. */
    private fun openSelector(activity: FragmentActivity, digest: View): View {
        StartSupport.tapView(digest.findViewById(R.id.calendarRootView))
        awaitUntil { shown(activity).any { it is DigestTimeSelectorDialogFragment && it.isResumed } }
        return shown(activity).filterIsInstance<DigestTimeSelectorDialogFragment>().single().dialog!!.window!!.decorView
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aPaidFamilysWeekShowsTheStaysOfEachOfAMembersDays() {
        val groupId = signInWithFamily("79165556677", "79166667788")
        // Masha stayed on Ленинский проспект three days ago, and on Тверская today.
        signIn("79166667788")
        val days3 = 3 * 86_400_000L
        run { koin.get<GeoRepository>().sendGeoPoints(listOf(point(55.704, 37.568, days3 + 2_400_000), point(55.704, 37.568, days3 + 1_200_000), point(55.76, 37.61, 1_800_000), point(55.76, 37.61, 600_000))) }
        backend.setPremium(groupId, "family_month", 30)
        nameMember("79166667788", "Masha", "79165556677")
        val activity = launchSignedIn()
        val digest = openMashasDay(activity)

        // The members' tiles stand in a row.
        val members = digest.findViewById<RecyclerView>(R.id.digest_list)
        assertTrue(members.childCount >= 3 && (0 until members.childCount).map { members.getChildAt(it).top }.distinct().size == 1)
        assertTrue(StartSupport.tap(openSelector(activity, digest), "Неделя"))
        val day = digest.findViewById<RecyclerView>(R.id.events_list)
        awaitDrawn(activity) { "Ленинский проспект 45" in cards(activity, day) { StartSupport.visibleTexts(it) }.flatten() }
        val texts = cards(activity, day) { StartSupport.visibleTexts(it) }.flatten().toList()
        // Each day's stay with its time, today's and three days ago's (20 minutes).
        assertTrue(texts.toString(), texts.containsAll(listOf("Тверская улица 7", "Ленинский проспект 45", "20 мин")))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aFreeFamilysPremiumOffersOpenThePremiumScreen() {
        signInWithFamily("79167778800", "79168889900")
        nameMember("79168889900", "Masha", "79167778800")
        val activity = launchSignedIn()
        val digest = openMashasDay(activity)

        // The period selector's premium row, then the day's premium offer, each open premium.
        val selector = openSelector(activity, digest)
        assertTrue(StartSupport.visibleTexts(selector).toString(), StartSupport.tap(selector, "Подключить премиум"))
        awaitUntil { shown(activity).any { it is PremiumDialogFragment && it.isResumed } }
        assertTrue(shown(activity).any { it is PremiumDialogFragment && it.isResumed })
        activity.onBackPressedDispatcher.onBackPressed()
        awaitDrawn(activity) { shown(activity).any { it is DigestFragment && it.isResumed } }
        val day = shown(activity).filterIsInstance<DigestFragment>().single().requireView().findViewById<RecyclerView>(R.id.events_list)
        awaitDrawn(activity) { (day.adapter?.itemCount ?: 0) > 0 }
        assertTrue(cards(activity, day) { StartSupport.tap(it, "Подключить премиум") }.any { it })
        awaitUntil { shown(activity).any { it is PremiumDialogFragment && it.isResumed } }
        assertTrue(shown(activity).any { it is PremiumDialogFragment && it.isResumed })
        assertFalse(run { koin.get<GroupsRepository>().getGroups2(true) }.single().isPremium)
    }
}
