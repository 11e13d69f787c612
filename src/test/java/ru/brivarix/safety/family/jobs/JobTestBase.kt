package ru.brivarix.safety.family.jobs

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.database.dao.PrefsStorage
import app.family.sync.FenleVelManager
import app.family.sync.GroupsRepository
import app.location.LocationDto
import auth.AuthStore
import geo.location.GeoRepository
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.main.MainScreenFragment
import ru.brivarix.safety.family.profile.data.ProfileRepository
import stubs.backend.BackendServer

/**
 * What the job tests share: the app's own App (run by StartRunner) with its Koin graph, pointed
 * at the backend stand-in, and a way to sign a phone in and to wait for the app's coroutines.
 */
abstract class JobTestBase {
    companion object {
        lateinit var backend: BackendServer

        /** Before the App (made before @Before) builds its network side on the base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StartSupport.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    val koin: Koin get() = GlobalContext.get()

    /** Signs [phone] in on the app's session, as another device would; returns its user id. */
    fun signIn(phone: String): Long {
        koin.get<AuthStore>().accessToken = backend.tokenFor(phone)
        return backend.userIdFor(phone)!!
    }

    /**
     * A device that holds a session: [phone] signed in on the app (both tokens, registration done,
     * its user and family ids kept, location allowed, the family synced into its database) as the admin of a new
     * family that each of [members] joined from their own device and sent a location from, a
     * little further north each. Returns the family's id.
     */
    fun signInWithFamily(phone: String, vararg members: String): Long {
        signIn(phone)
        val groupId = run { koin.get<GroupsRepository>().createGroup("Family") }.id
        val code = backend.inviteCodeOf(groupId)!!
        members.forEachIndexed { i, member ->
            signIn(member)
            run { koin.get<GroupsRepository>().confirmGroupInvite(code) }
            val now = System.currentTimeMillis() / 1000
            val fix = LocationDto(55.75 + 0.01 * (i + 1), 37.61, 80, 0.0, 20.0, 1.5, 50.0, null, 0.0, now, now)
            run { koin.get<GeoRepository>().sendGeoPoints(listOf(fix)) }
        }
        val (access, refresh) = backend.sessionFor(phone)
        koin.get<AuthStore>().apply {
            accessToken = access
            refreshToken = refresh
            isPostRegistrationComplete = true
        }
        koin.get<PrefsStorage>().apply {
            setCurrentUserId(backend.userIdFor(phone)!!)
            setGroupId(groupId)
        }
        // What the user allowed during onboarding.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        // What the device synced while it was signed in before: the family and their locations.
        run { koin.get<FenleVelManager>().refresh(false) }
        return groupId
    }

    /** [member] names themselves [name] on their own device; back on [phone]'s, the app syncs the family. */
    fun nameMember(member: String, name: String, phone: String) {
        signIn(member)
        run { koin.get<ProfileRepository>().editProfile(name, null) }
        signIn(phone)
        run { koin.get<FenleVelManager>().refresh(false) }
    }

    /**
     * What the main screen's member [pager] shows from its start, then after each swipe by its
     * width: the texts of its pages that show on screen with a size.
     */
    fun pagerPages(pager: RecyclerView): Sequence<List<String>> {
        pager.scrollToPosition(0)
        return (0 until pager.adapter!!.itemCount).asSequence().map { swipe ->
            if (swipe > 0) pager.scrollBy(pager.width, 0)
            StartSupport.idleFor(Duration.ofMillis(200))
            pager.children.filter { it.isShown && it.getGlobalVisibleRect(Rect()) }.flatMap(StartSupport::visibleTexts).toList()
        }
    }

    /** Launches MainActivity and waits (10 s at most) until the splash has gone and the main screen shows. */
    fun launchSignedIn(): FragmentActivity {
        val activity = StartSupport.launchMain(Duration.ofSeconds(1)).get()
        StartSupport.awaitSplashGone(activity)
        // In real time, as on a device: the screen's own delays run on the main looper while its
        // data loads on background threads.
        StartSupport.awaitUntil(Duration.ofSeconds(10)) { mainScreen(activity)?.isResumed == true }
        return activity
    }

    /** The main screen MainActivity's host shows, or null. */
    fun mainScreen(activity: FragmentActivity): MainScreenFragment? =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MainScreenFragment>().firstOrNull()

    /** Every fragment [activity] shows, nested ones included. */
    fun shown(activity: FragmentActivity): List<Fragment> {
        fun all(fragments: List<Fragment>): List<Fragment> =
            fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    fun <T> run(block: suspend () -> T): T = runBlocking { block() }

    /** Runs the main looper until [done] holds, for at most 10 s. */
    fun awaitUntil(done: () -> Boolean) =
        StartSupport.awaitUntil(Duration.ofSeconds(10), Duration.ofMillis(20), done)

    /**
     * As [awaitUntil], while the MotionLayouts of [activity]'s window are drawn on each step as a
     * device's display draws them: MotionLayout moves its transitions only as it draws, and
     * Robolectric draws nothing by itself.
     */
    fun awaitDrawn(activity: FragmentActivity, done: () -> Boolean) {
        var frame: Bitmap? = null
        fun drawMotion(view: View) {
            if (!view.isShown || view.width == 0 || view.height == 0) return
            if (view is MotionLayout) {
                val bitmap = frame?.takeIf { it.width >= view.width && it.height >= view.height }
                    ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { frame = it }
                view.draw(Canvas(bitmap))
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) drawMotion(view.getChildAt(i))
            }
        }
        awaitUntil { drawMotion(activity.window.decorView); done() }
    }

    /** Another member's device calls the backend with its own session. */
    fun postAs(phone: String, path: String, json: String) {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Auth-Token", backend.tokenFor(phone))
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(path, 200, connection.responseCode)
    }

    /** The view labelled [text] in a dialog [activity] shows, or null. */
    fun dialogButton(activity: FragmentActivity, text: String): View? {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return shown(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            .firstNotNullOfOrNull(::find)
    }

    @After
    fun stopApp() {
        try {
            StartSupport.leaveApp()
        } finally {
            stopKoin()
        }
    }
}
