package ru.brivarix.safety.family.jobs

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.family.sync.FenleVelManager
import com.github.mikephil.charting.charts.CombinedChart
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowUsageStatsManager
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.profile.data.ProfileRepository
import ru.brivarix.safety.family.settings.screentime.data.AppUsageRepository
import ru.brivarix.safety.family.settings.screentime.user.ui.ScreenTimeFragment
import ru.brivarix.safety.family.settings.screentime.userlist.ui.ScreenTimeUsersListFragment
import ru.brivarix.safety.family.user.details.UserDetailsFragment

/**
 * Screen time from the running app: a member who shares it, her card's link to the members'
 * screen time, and her page with the apps and the chart from what her device sent. Wide enough for
 * the card's five actions side by side.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35], qualifiers = "w600dp-h900dp")
class ScreenTimeJobTest : JobTestBase() {
    private lateinit var activity: FragmentActivity

    @Test
    fun aMembersCardLeadsToTheScreenTimeSheShares() {
        signInWithFamily(PARENT, CHILD)
        // Her device: her name, sharing turned on, thirty minutes of maps and ten of chat, then
        // the first share its sharing worker runs (the day up to now).
        signIn(CHILD)
        run { koin.get<ProfileRepository>().editProfile("Masha", null) }
        run { koin.get<AppUsageRepository>().updateAppUsageSettings(true, null) }
        val now = System.currentTimeMillis()
        used("org.example.maps", "Карты", now - 30 * MINUTE - 20_000, now - 20_000)
        used("org.example.chat", "Чат", now - 10 * MINUTE - 20_000, now - 20_000)
        run { koin.get<AppUsageRepository>().shareUsage(now) }
        signIn(PARENT)
        run { koin.get<FenleVelManager>().refresh(false) }

        // Her card, from the main screen's pager; its screen-time link lists the family.
        activity = launchSignedIn()
        val pager = mainScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.navItems)
        awaitUntil { pager.adapter?.itemCount == 3 }
        for (position in 0 until pager.adapter!!.itemCount) {
            pager.scrollToPosition(position)
            StartSupport.idleFor(Duration.ofMillis(200))
            if ("Masha" in StartSupport.visibleTexts(pager)) break
        }
        assertTrue(StartSupport.tap(pager, "Masha"))
        awaitUntil { screen<UserDetailsFragment>()?.let { "Экранное время" in texts(it) } == true }
        assertTrue(StartSupport.tap(screen<UserDetailsFragment>()!!.requireView(), "Экранное время"))
        awaitUntil { screen<ScreenTimeUsersListFragment>()?.let { "Masha" in texts(it) } == true }

        // Her page: the chart of her day, then the apps she used, most used first.
        assertTrue(StartSupport.tap(screen<ScreenTimeUsersListFragment>()!!.requireView(), "Masha"))
        awaitUntil { screen<ScreenTimeFragment>()?.let { "Карты" in texts(it) } == true }
        val page = screen<ScreenTimeFragment>()!!
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Masha", "Максимум", "Приложения", "Карты", "0 ч. 30 мин.")))
        val chart = page.requireView().findViewById<CombinedChart>(R.id.chart)
        assertTrue("${chart.height}", chart.isShown && chart.height > 0 && chart.data != null)
        val list = page.requireView().findViewById<RecyclerView>(R.id.itemList)
        // Her name and avatar head the page, above the list.
        val name = page.requireView().findViewById<TextView>(R.id.footerText)
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        assertTrue(name.isShown && top(name) + name.height <= top(list))
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        StartSupport.idleFor(Duration.ofMillis(300))
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Чат", "0 ч. 10 мин.")))

        // The day before is empty; from it she steps on to today again, with its usage.
        StartSupport.tapView(arrow("Раньше"))
        awaitUntil { "Вчера" in texts(page) }
        val later = arrow("Позже")
        assertTrue(texts(page).toString(), "Карты" !in texts(page))
        StartSupport.tapView(later)
        awaitUntil { "Карты" in texts(page) }
        assertTrue(texts(page).toString(), texts(page).any { it.startsWith("Сегодня") })

        // Her week, from Monday: the bar of her usage today stands under today's weekday.
        assertTrue(StartSupport.tap(page.requireView(), "Неделя"))
        val week = { page.requireView().findViewById<CombinedChart>(R.id.chart) }
        val bars = { week().data?.barData?.dataSets.orEmpty().flatMap { it.entries } }
        awaitUntil { bars().maxOfOrNull { it.x } == 7f }
        val today = SimpleDateFormat("EE", Locale("ru")).format(Date())
        assertEquals(today, week().xAxis.valueFormatter.getFormattedValue(bars().maxBy { it.y }.x))
    }

    /** The page's arrow worded [word], once it takes taps again: the shown day has loaded. */
    private fun arrow(word: String): View {
        val arrow = ArrayList<View>().also { screen<ScreenTimeFragment>()!!.requireView().findViewsWithText(it, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        awaitUntil { arrow.isClickable }
        assertTrue(word, arrow.isClickable)
        return arrow
    }

    /** The app [app] (named [label]) is installed on the device and was in front from [from] to [to]. */
    private fun used(app: String, label: String, from: Long, to: Long) {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = app
            applicationInfo = ApplicationInfo().apply { packageName = app; nonLocalizedLabel = label }
        })
        val events = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        for ((type, time) in listOf(UsageEvents.Event.ACTIVITY_RESUMED to from, UsageEvents.Event.ACTIVITY_PAUSED to to)) {
            events.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(app).setEventType(type).setTimeStamp(time).build())
        }
    }

    private inline fun <reified T : Fragment> screen(): T? = shown(activity).filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun texts(fragment: Fragment) = StartSupport.visibleTexts(fragment.requireView())

    private companion object {
        const val PARENT = "79161112233"
        const val CHILD = "79162223344"
        const val MINUTE = 60_000L
    }
}
