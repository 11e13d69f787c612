package ru.brivarix.safety.family

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.api.FamilyApiProvider
import app.database.dao.PrefsStorage
import app.family.sync.GroupsRepository
import app.map.GeoPoint
import app.viewstate.ViewState
import auth.AuthStore
import deeplink.FamilyAlertUiState
import deeplink.FamilyAlertViewModel
import family.alerts2.AlertsInteractor
import family.places.PlaceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.jobs.JobTestBase
import ru.brivarix.safety.family.settings.main.MainSettingsFragment
import viewmodel.PlaceEditViewModel
import viewmodel.YesNoViewModel

/**
 * The settings, places and notifications jobs, each driven through the app's own screen or view
 * model as the app's Koin wires it, against the backend stand-in.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class JobsTest : JobTestBase() {
    /** Signs the app in as the user of [phone] and keeps the user as the app's current one. */
    private fun signInCurrent(phone: String): Long =
        signIn(phone).also { koin.get<PrefsStorage>().setCurrentUserId(it) }

    /** A family the signed-in user creates and the app keeps as the current one. */
    private fun createFamily(): Long {
        val groupId = runBlocking { GroupsRepository(koin.get<FamilyApiProvider>()).createGroup("Family") }.id
        koin.get<PrefsStorage>().setGroupId(groupId)
        return groupId
    }

    @Test
    fun confirmingLogoutOnMainSettingsEndsTheSession() {
        signInCurrent("79161112233")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MainSettingsFragment()).commitNow()

        // The yes/no dialog's answer, as the confirmation dialog gives it.
        ViewModelProvider(activity)[YesNoViewModel::class.java].confirm()
        awaitUntil { koin.get<AuthStore>().accessToken.isEmpty() }

        assertEquals("", koin.get<AuthStore>().accessToken)
    }

    @Test
    fun placeSavedOnTheEditorIsHeldByTheBackendAndEditable() {
        signInCurrent("79162223344")
        val groupId = createFamily()
        val editor = koin.get<PlaceEditViewModel>()

        val added = result(editor.savePlace(null, "Home", "Tverskaya 7", GeoPoint(55.76, 37.611), 150, "home"))
        result(editor.savePlace(added, "Home, new", "Arbat 10", GeoPoint(55.752, 37.597), 200, "home"))

        val held = runBlocking { koin.get<PlaceRepository>().loadPlaces(groupId) }.single()
        assertEquals(added, held.id)
        assertEquals("Home, new", held.name)
        assertEquals("Arbat 10", held.address)
    }

    @Test
    fun notificationsListShowsWhatTheBackendHolds() {
        val parentId = signInCurrent("79163334455")
        val groupId = createFamily()
        val code = runBlocking { GroupsRepository(koin.get<FamilyApiProvider>()).getGroupCode(groupId) }.code
        signInCurrent("79164445566")
        runBlocking { GroupsRepository(koin.get<FamilyApiProvider>()).confirmGroupInvite(code) }
        // The child calls for help; the parent's list should then hold the SOS.
        val now = System.currentTimeMillis() / 1000
        val here = app.permissions.UserLocation("fix", backend.userIdFor("79164445566")!!, 37.61, 55.76, 150.0, 15.0, now, now, null, 0.0, 40)
        runBlocking { koin.get<AlertsInteractor>().sendSos(here, groupId) }
        assertEquals(parentId, signInCurrent("79163334455"))

        val list = koin.get<FamilyAlertViewModel>()
        awaitUntil { list.state.value !is FamilyAlertUiState.Loading }

        val content = list.state.value as FamilyAlertUiState.Content
        val shown = content.notifications.values.flatten()
        assertEquals(listOf("Sos"), shown.map { it.type })
        assertEquals(backend.userIdFor("79164445566"), shown.single().sourceUserProfile!!.id)
    }

    /** The id a save ends with, once its LiveData has a result. */
    private fun result(data: androidx.lifecycle.LiveData<ViewState<Long>>): Long {
        var value: ViewState<Long>? = null
        data.observeForever { value = it }
        awaitUntil { value is ViewState.Result || value is ViewState.Loaded }
        return (value as? ViewState.Result)?.value ?: error("Save failed: ${(value as? ViewState.Loaded)?.data}")
    }
}
