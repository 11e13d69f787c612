package ru.brivarix.safety.family.jobs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.map.placemarksOf
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.registration.v2.edit_profile.EditProfileV2Fragment
import ru.brivarix.safety.family.user.details.MotionEventDetailsFragment
import ru.brivarix.safety.family.user.details.NaviAppDialogFragment
import ru.brivarix.safety.family.user.details.UserDetailsFragment

/**
 * The member card opened from the running main screen, its actions against the backend stand-in,
 * and the profile step v2. Wide enough for the card's four actions side by side.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w480dp-h900dp")
class MemberCardJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity

    /**
     * The signed-in [parent], whose family's member [child] is "Masha" on the backend and sent her
     * location; her card opened from the main screen's pager. (The backend lives for the class, so
     * each test signs in its own phones.)
     */
    private fun openMashasCard(parent: String, child: String, beforeLaunch: (groupId: Long) -> Unit = {}): UserDetailsFragment {
        val groupId = signInWithFamily(parent, child)
        nameMember(child, "Masha", parent)
        beforeLaunch(groupId)
        activity = launchSignedIn()
        // The pager shows the cards over the map: swiped along until Masha's card shows, then tapped.
        val pager = mainScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.navItems)!!
        awaitUntil { pager.adapter!!.itemCount == 3 }
        assertTrue(pagerPages(pager).any { "Masha" in it })
        assertTrue(StartSupport.tap(pager, "Masha"))
        awaitUntil { shown(activity).any { it is UserDetailsFragment && it.isResumed } }
        return shown(activity).filterIsInstance<UserDetailsFragment>().single()
    }

    @Test
    fun openingAMemberFromThePagerShowsTheirCardWithWhatTheBackendHoldsAndTheirStayOpensItsScreen() {
        val card = openMashasCard("79161112233", "79162223344")

        // Her name and battery (80 % in the location she sent), and her stay in the timeline.
        awaitUntil { StartSupport.visibleTexts(card.requireView()).containsAll(listOf("Masha", "80%", "Был(а) здесь")) }
        val texts = StartSupport.visibleTexts(card.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Masha", "80%", "Был(а) здесь", "55.76 37.61")))

        // Her stay opens the single motion-event screen, with the stay's address.
        assertTrue(StartSupport.tap(card.requireView(), "Был(а) здесь"))
        awaitUntil { shown(activity).any { it is MotionEventDetailsFragment && "Тверская улица 7" in StartSupport.visibleTexts(it.requireView()) } }
        val stay = shown(activity).filterIsInstance<MotionEventDetailsFragment>().single()
        assertTrue(StartSupport.visibleTexts(stay.requireView()).toString(), "Тверская улица 7" in StartSupport.visibleTexts(stay.requireView()))
    }

    @Test
    fun herOpenSosShowsOnHerCardWithItsCancelIconAtTheStartAsInItsLayout() {
        val card = openMashasCard("79168889900", "79169990011") { groupId ->
            postAs("79169990011", "notification/sos", """{"requestId":"s9","groupId":$groupId,"location":{"lat":55.77,"lon":37.61}}""")
        }
        awaitUntil { StartSupport.visibleTexts(card.requireView()).containsAll(listOf("SOS от Masha", "Отмена")) }
        // The card sets the button's icon and word; the icon keeps the button's start, where a
        // button without a gravity puts it.
        val cancel = card.requireView().findViewById<View>(R.id.progressFirstButton)
        val icon = cancel.findViewById<View>(ru.brivarix.uikit.R.id.imv_icon)
        assertTrue("${icon.left} of ${cancel.width}", icon.isShown && icon.width > 0 && icon.left == 0)
    }

    @Test
    fun tappingAMembersMarkerOnTheMapOpensTheirCard() {
        signInWithFamily("79166667788", "79167778899")
        nameMember("79167778899", "Petya", "79166667788")
        activity = launchSignedIn()
        val mapView = mainScreen(activity)!!.requireView().findViewById<ViewGroup>(R.id.mapHolder)!!.getChildAt(0) as MapView
        awaitUntil { placemarksOf(mapView.mapWindow.map).isNotEmpty() }

        // A finger down and up on his marker.
        val point = mapView.mapWindow.worldToScreen(placemarksOf(mapView.mapWindow.map).single().geometry)!!
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))

        awaitUntil { shown(activity).any { it is UserDetailsFragment && "Petya" in StartSupport.visibleTexts(it.requireView()) } }
        val card = shown(activity).filterIsInstance<UserDetailsFragment>().single()
        assertTrue(StartSupport.visibleTexts(card.requireView()).toString(), "Petya" in StartSupport.visibleTexts(card.requireView()))
    }

    @Test
    fun loudSignalAndLocationRequestReachTheBackendAndTheRouteOpensThePicker() {
        val card = openMashasCard("79163334455", CHILD)
        // The route needs her events loaded, and the location request shows once she is loaded.
        awaitUntil { StartSupport.visibleTexts(card.requireView()).containsAll(listOf("Был(а) здесь", "Запросить место")) }
        val requests = backend.notificationTypesFor(CHILD).count { it == "GeoRequest" }

        assertTrue(StartSupport.tap(card.requireView(), "Запросить место"))
        awaitUntil { backend.notificationTypesFor(CHILD).count { it == "GeoRequest" } > requests }
        assertTrue(StartSupport.tap(card.requireView(), "Громкий сигнал"))
        awaitUntil { "LoudSignal" in backend.notificationTypesFor(CHILD) }
        assertEquals(listOf("LoudSignal", "GeoRequest"), backend.notificationTypesFor(CHILD).take(2))
        assertEquals(requests + 1, backend.notificationTypesFor(CHILD).count { it == "GeoRequest" })

        // Then the picker of navigation apps opens from the route.
        assertTrue(StartSupport.tap(card.requireView(), "Маршрут"))
        awaitUntil { shown(activity).any { it is NaviAppDialogFragment } }
        assertTrue(shown(activity).any { it is NaviAppDialogFragment })
    }

    @Test
    fun profileStepV2SavesTheNameThroughTheBackend() {
        signInWithFamily("79165556677")
        val me = backend.userIdFor("79165556677")!!
        activity = launchSignedIn()
        Navigation.findNavController(activity, R.id.nav_root).navigate(R.id.editProfileV2Fragment)
        awaitUntil { shown(activity).any { it is EditProfileV2Fragment && it.isResumed } }
        val screen = shown(activity).filterIsInstance<EditProfileV2Fragment>().single()

        // Types the name into the name field, then taps save.
        val field = editable(screen.requireView())!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Anna"))
        awaitUntil { "Anna" in StartSupport.visibleTexts(screen.requireView()) }
        assertTrue(StartSupport.tap(screen.requireView(), "Сохранить"))

        awaitUntil { run { koin.get<ProfileRepository>().getProfile(me) }.name == "Anna" }
        assertEquals("Anna", run { koin.get<ProfileRepository>().getProfile(me) }.name)
    }

    /** The first Compose node under [view] that takes typed text. */
    private fun editable(view: View): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.SetText)) node else node.children.firstNotNullOfOrNull(::find)
        if (view is ViewRootForTest) return find(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) editable(view.getChildAt(i))?.let { return it }
        return null
    }

    private companion object {
        const val CHILD = "79164445566"
    }
}
