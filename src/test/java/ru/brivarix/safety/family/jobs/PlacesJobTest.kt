package ru.brivarix.safety.family.jobs

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.family.sync.FenleVelManager
import app.map.GeoPoint
import com.google.android.gms.location.Geofence
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.mapview.MapView
import family.places.PlaceRepository
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.safety.core.fragment.alert.ErrorDialog
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.location.GeofenceReceiver
import ru.brivarix.safety.family.places.AddEditPlaceFragment
import ru.brivarix.safety.family.places.ChooseCategoryDialogFragment
import ru.brivarix.safety.family.places.PlacesFragment
import ru.brivarix.safety.family.places.domain.data.GroupPlace
import ru.brivarix.safety.family.places.domain.data.PlaceShape

/**
 * Places, from the running main screen against the backend stand-in: the form opened from the
 * places list (name, address, a point picked on its map, radius, category), editing and deleting
 * from the list, and a long press on the main map. Tall enough for the list's five category rows.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h800dp")
class PlacesJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity
    private val frame by lazy { Canvas(Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888)) }

    private fun root(): View = activity.window.decorView

    private fun form(): View = shown(activity).filterIsInstance<AddEditPlaceFragment>().single().requireView()

    private fun formMap(): MapView = form().findViewById<ViewGroup>(R.id.frameEnd).getChildAt(0) as MapView

    private fun placesOf(groupId: Long): List<GroupPlace> = run { koin.get<PlaceRepository>().loadPlaces(groupId) }

    /** A finger's gesture on [view]: down at (x, y), held for [holdMs], up at (x + dx, y + dy). */
    private fun touch(view: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f, holdMs: Long = 100) {
        assertTrue(view.isShown && view.isEnabled && view.width > 0)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..4) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * holdMs / 5, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0))
            activity.window.decorView.draw(frame)
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    private fun type(field: Int, text: String) = form().findViewById<EditText>(field).run {
        requestFocus()
        setText(text)
    }

    /** Opens the places list from the bottom navigation and taps its row showing [row]. */
    private fun openPlacesRow(row: String) {
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuPlaces))
        awaitUntil { shown(activity).any { it is PlacesFragment && it.isResumed } && StartSupport.tap(root(), row) }
        awaitDrawn(activity) { shown(activity).any { it is AddEditPlaceFragment && it.isResumed } }
    }

    /**
     * Picks the point as a user does: types [address] (the map goes to what the search finds),
     * then drags the map a little; returns the point the map then shows at its centre.
     */
    private fun pickPoint(address: String): GeoPoint {
        type(R.id.secondInput, address)
        awaitUntil { formMap().mapWindow.map.cameraPosition.target.latitude > 1 }
        val found = formMap().mapWindow.map.cameraPosition.target
        touch(formMap(), formMap().width / 2f, formMap().height / 2f, dx = -40f, dy = 60f)
        val target = formMap().mapWindow.map.cameraPosition.target
        assertTrue(target.latitude != found.latitude)
        return GeoPoint(target.latitude, target.longitude)
    }

    private fun pickCategory(name: String) {
        StartSupport.tapView(form().findViewById(R.id.iconImage))
        awaitUntil { shown(activity).any { it is ChooseCategoryDialogFragment && it.isResumed } }
        val dialog = shown(activity).filterIsInstance<ChooseCategoryDialogFragment>().single()
        assertTrue(StartSupport.tap((dialog as DialogFragment).dialog!!.window!!.decorView, name))
        awaitUntil { shown(activity).none { it is ChooseCategoryDialogFragment } }
    }

    private fun assertPlace(place: GroupPlace, name: String, address: String, point: GeoPoint, radius: Double, category: String) {
        val circle = place.place as PlaceShape.CirclePlace
        assertEquals(listOf(name, address, point.latitude, point.longitude, radius, category),
            listOf(place.name, place.address, circle.center.latitude, circle.center.longitude, circle.radius, place.preset.label))
    }

    @Test
    fun twoPlacesAddedThroughTheFormReachTheBackendWithWhatTheUserGaveAndAnEmptyNameIsRefused() {
        val groupId = signInWithFamily("79161112233", "79162223344")
        // A premium family (the test's own payment), as the device synced it: more than one place.
        backend.setPremium(groupId, "family_month", 30)
        run { koin.get<FenleVelManager>().refresh(false) }
        activity = launchSignedIn()

        openPlacesRow("Дом")
        val home = pickPoint("Тверская 7")
        awaitUntil { form().findViewById<TextView>(R.id.secondInput).text.toString() == "Тверская улица 7" }
        // The name the category gave, cleared: Save keeps the form and sends nothing.
        type(R.id.inputText, "")
        StartSupport.tapView(form().findViewById(R.id.footerText))
        StartSupport.idleFor(Duration.ofSeconds(1))
        assertTrue(shown(activity).any { it is AddEditPlaceFragment && it.isResumed })
        assertEquals(activity.getColor(R.color.save_disabled), form().findViewById<TextView>(R.id.footerText).currentTextColor)
        assertTrue(placesOf(groupId).isEmpty())

        type(R.id.inputText, "Бабушкин дом")
        StartSupport.tapView(form().findViewById(R.id.optionThree))
        pickCategory("Школа")
        StartSupport.tapView(form().findViewById(R.id.footerText))
        awaitDrawn(activity) { shown(activity).none { it is AddEditPlaceFragment } }

        openPlacesRow("Другое")
        val gym = pickPoint("Арбат 10")
        awaitUntil { form().findViewById<TextView>(R.id.secondInput).text.toString() == "улица Арбат 10" }
        type(R.id.inputText, "Спортзал")
        StartSupport.tapView(form().findViewById(R.id.optionFour))
        pickCategory("Работа")
        StartSupport.tapView(form().findViewById(R.id.footerText))
        awaitDrawn(activity) { shown(activity).none { it is AddEditPlaceFragment } }

        // Back on the list: the place rows and the category rows, and no retry view.
        val list = StartSupport.visibleTexts(shown(activity).filterIsInstance<PlacesFragment>().single().requireView())
        assertTrue(list.toString(), list.containsAll(listOf("Бабушкин дом", "Спортзал", "Дом", "Другое")) && "Повторить" !in list)
        val places = placesOf(groupId).sortedBy { it.id }
        assertEquals(2, places.size)
        assertPlace(places[0], "Бабушкин дом", "Тверская улица 7", home, 350.0, "school")
        assertPlace(places[1], "Спортзал", "улица Арбат 10", gym, 500.0, "work")
    }

    @Test
    fun aPlaceIsEditedAndAnotherDeletedFromTheList() {
        val groupId = signInWithFamily("79163334455", "79164445566")
        val dacha = GeoPoint(55.768, 37.601)
        val dachaId = run { koin.get<PlaceRepository>().addPlace(groupId, "Дача", "Тверская улица 22", dacha, 150.0, "home") }
        run { koin.get<PlaceRepository>().addPlace(groupId, "Офис", "Новый Арбат 15", GeoPoint(55.753, 37.587), 250.0, "work") }
        activity = launchSignedIn()

        // The place's row opens the form with what the place holds; a new name and radius are saved.
        openPlacesRow("Дача")
        awaitUntil { "Тверская улица 22" in StartSupport.visibleTexts(form()) }
        assertTrue(StartSupport.visibleTexts(form()).containsAll(listOf("Изменить место", "Дача", "Тверская улица 22")))
        assertTrue(form().findViewById<RadioButton>(R.id.optionOne).isChecked)
        type(R.id.inputText, "Дача у реки")
        StartSupport.tapView(form().findViewById(R.id.optionTwo))
        StartSupport.tapView(form().findViewById(R.id.footerText))
        awaitDrawn(activity) { shown(activity).none { it is AddEditPlaceFragment } }
        assertPlace(placesOf(groupId).single { it.id == dachaId }, "Дача у реки", "Тверская улица 22", dacha, 250.0, "home")

        // The other row swiped left shows its delete button; tapped and confirmed, the place goes.
        awaitDrawn(activity) { shown(activity).any { it is PlacesFragment && it.isResumed } }
        val list = shown(activity).filterIsInstance<PlacesFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        awaitDrawn(activity) { "Дача у реки" in StartSupport.visibleTexts(list) && !list.isAnimating }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Офис" in StartSupport.visibleTexts(it) }
        touch(list, row.right - 20f, row.top + row.height / 2f, dx = -list.width / 2f, holdMs = 300)
        touch(list, row.right - 5f, row.top + row.height / 2f)
        awaitUntil { shown(activity).any { it is ErrorDialog && it.isResumed } }
        val alert = shown(activity).filterIsInstance<ErrorDialog>().single().dialog!!.window!!.decorView
        assertTrue(StartSupport.visibleTexts(alert).contains("Удалить место Офис?"))
        assertTrue(StartSupport.tap(alert, "Удалить"))
        awaitDrawn(activity) { "Офис" !in StartSupport.visibleTexts(list) }
        assertEquals(listOf("Дача у реки"), placesOf(groupId).map { it.name })
        assertFalse("Офис" in StartSupport.visibleTexts(list))
    }

    @Test
    fun aLongPressOnTheMainMapAddsAPlaceThere() {
        val groupId = signInWithFamily("79165556677", "79166667788")
        activity = launchSignedIn()
        val map = mainScreen(activity)!!.requireView().findViewById<ViewGroup>(R.id.mapHolder).getChildAt(0) as MapView
        awaitUntil { map.mapWindow.map.cameraPosition.target.latitude > 1 }
        StartSupport.idleFor(Duration.ofSeconds(2))

        val pressed = map.mapWindow.screenToWorld(ScreenPoint(map.width / 2f, map.height / 3f))!!
        touch(map, map.width / 2f, map.height / 3f, holdMs = 800)
        awaitDrawn(activity) { shown(activity).any { it is AddEditPlaceFragment && it.isResumed } }
        awaitUntil { form().findViewById<TextView>(R.id.secondInput).text.isNotEmpty() }
        val address = form().findViewById<TextView>(R.id.secondInput).text.toString()
        type(R.id.inputText, "Парк")
        StartSupport.tapView(form().findViewById(R.id.footerText))
        awaitDrawn(activity) { shown(activity).none { it is AddEditPlaceFragment } }

        assertPlace(placesOf(groupId).single(), "Парк", address, GeoPoint(pressed.latitude, pressed.longitude), 150.0, "other")
    }

    /** Play services sends the geofences' PendingIntent with the event filled in: an entry makes the receiver send a location. */
    @Test
    fun aGeofenceEventSentThroughTheAppsPendingIntentReachesItsReceiver() {
        signInWithFamily("79167778899", "79168889900")
        activity = launchSignedIn()
        StartSupport.tapView(mainScreen(activity)!!.requireView().findViewById(R.id.menuPlaces))
        awaitUntil { shown(activity).any { it is PlacesFragment && it.isResumed } }

        // The PendingIntent the app made for its geofences: mutable, so the event can be filled in.
        val app = activity.application
        val geofences = PendingIntent.getBroadcast(
            app, 0, Intent(app, GeofenceReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE,
        )!!
        val event = Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList<ByteArray>())
        val sent = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("SendLocationWorker").get().isNotEmpty() }
        assertFalse(sent())
        geofences.send(app, 0, event)
        awaitUntil(sent)
        assertTrue(sent())
    }
}
