package ru.brivarix.safety.family.jobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toTimestamp
import app.family.sync.FenleVelManager
import app.usage2.AppUsageUploader
import com.github.mikephil.charting.charts.CombinedChart
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageInfoDto
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageIntervalDto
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
        // Her device: her name, sharing turned on, and the last minutes of two apps sent.
        signIn(CHILD)
        run { koin.get<ProfileRepository>().editProfile("Masha", null) }
        run { koin.get<AppUsageRepository>().updateAppUsageSettings(true, null) }
        val now = System.currentTimeMillis()
        val usage = listOf(AppUsageDto("org.example.maps", "Карты", 1800), AppUsageDto("org.example.chat", "Чат", 600))
        run { koin.get<AppUsageUploader>().upload(AppUsageInfoDto(now.toTimestamp(), listOf(AppUsageIntervalDto((now - 60_000).toTimestamp(), now.toTimestamp(), usage)))) }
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
        assertTrue(page.requireView().findViewById<CombinedChart>(R.id.chart).data != null)
        val list = page.requireView().findViewById<RecyclerView>(R.id.itemList)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        StartSupport.idleFor(Duration.ofMillis(300))
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Чат", "0 ч. 10 мин.")))
    }

    private inline fun <reified T : Fragment> screen(): T? = shown(activity).filterIsInstance<T>().firstOrNull { it.isResumed }

    private fun texts(fragment: Fragment) = StartSupport.visibleTexts(fragment.requireView())

    private companion object {
        const val PARENT = "79161112233"
        const val CHILD = "79162223344"
    }
}
