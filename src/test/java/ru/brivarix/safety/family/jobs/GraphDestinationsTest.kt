package ru.brivarix.safety.family.jobs

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.map.GeoPoint
import app.places.PlaceType
import java.io.Serializable
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.payment.domain.SubscriptionPeriod
import ru.brivarix.safety.core.money.Currency
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartRunner
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem
import ru.brivarix.safety.family.user.UserAvatar
import ru.brivarix.safety.family.user.details.data.MotionLocation

/**
 * Every destination of the app's graphs opens from the running app: a signed-in MainActivity of a
 * family of two, each destination navigated to with plain arguments from that session. The main
 * screen's dialog_graph is opened on the main screen's own nav host, then the activity's graph
 * (main_graph with the graphs it includes) on the activity's nav host; a destination that stands in
 * several graphs is opened once, and one inside an included graph is reached through that graph,
 * started at it. Opening one fails when it throws; the app is then launched again and the rest are
 * still tried, so the failure lists every destination that does not open.
 */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class GraphDestinationsTest : JobTestBase() {

    /** Destinations whose class is not in the build yet, with the issue that joins it. */
    private val notBuiltYet = emptyMap<String, String>()

    /** Destinations that end the session (as an account lock does): opened after all others. */
    private val endingTheSession = setOf("lockErrorFragment")

    private lateinit var values: Map<String, Any?>
    private lateinit var activity: FragmentActivity
    private val failures = mutableListOf<String>()

    @Test
    fun everyDestinationOfTheGraphsOpens() {
        val groupId = signInWithFamily(ME, MEMBER)
        values = argumentValues(groupId, backend.userIdFor(MEMBER)!!)
        activity = launchSignedIn()
        val opened = HashSet<String>()
        val last = mutableListOf<Pair<(FragmentActivity) -> NavHostFragment, List<Int>>>()
        for ((i, hostOf) in listOf(::mainScreenHost, ::activityHost).withIndex()) {
            // The activity's host is walked from a fresh start of the app.
            if (i > 0) activity = launchSignedIn()
            opened += key(hostOf(activity).navController.currentDestination!!)
            for (path in leaves(hostOf(activity).navController.graph)) {
                val name = activity.resources.getResourceEntryName(path.last())
                if (name in notBuiltYet || !opened.add(key(resolve(hostOf(activity).navController.graph, path)))) continue
                if (name in endingTheSession) last += hostOf to path else visit(hostOf, path)
            }
        }
        last.forEach { (hostOf, path) -> visit(hostOf, path) }
        assertEquals("Destinations that throw on opening", emptyList<String>(), failures)
    }

    /**
     * Opens the destination at [path] on [hostOf]'s nav host and goes back to where it started; a
     * throw is recorded and the app launched again.
     */
    private fun visit(hostOf: (FragmentActivity) -> NavHostFragment, path: List<Int>) {
        val name = activity.resources.getResourceEntryName(path.last())
        try {
            val nav = hostOf(activity).navController
            val home = nav.currentDestination!!.id
            open(nav, resolve(nav.graph, path))
            StartSupport.awaitUntil(Duration.ofMillis(700)) { false }
            if (!hostOf(activity).navController.popBackStack(home, false)) activity = launchSignedIn()
            StartSupport.idleFor(Duration.ofMillis(300))
        } catch (e: Throwable) {
            failures += "$name: $e"
            activity = launchSignedIn()
        }
    }

    private fun activityHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_root) as NavHostFragment

    /** The nav host the main screen puts in its dialogContainer for dialog_graph. */
    private fun mainScreenHost(activity: FragmentActivity) =
        mainScreen(activity)!!.childFragmentManager.findFragmentById(R.id.dialogContainer) as NavHostFragment

    /** Ids from the graph down to each destination that is not a graph. */
    private fun leaves(graph: NavGraph, above: List<Int> = emptyList()): List<List<Int>> =
        graph.flatMap { node ->
            if (node is NavGraph) leaves(node, above + node.id) else listOf(above + node.id)
        }

    private fun resolve(graph: NavGraph, path: List<Int>): NavDestination =
        path.fold<Int, NavDestination>(graph) { node, id -> (node as NavGraph).findNode(id)!! }

    private fun key(d: NavDestination): String = "${d.id}/" +
        ((d as? FragmentNavigator.Destination)?.className ?: (d as? DialogFragmentNavigator.Destination)?.className)

    /**
     * Navigates to [d] with its arguments: straight there when the current graph reaches it, else
     * to the outermost included graph that holds it, each included graph started at the next one
     * down (their own start destinations are put back afterwards).
     */
    private fun open(nav: NavController, d: NavDestination) {
        val args = arguments(d)
        val around = generateSequence(nav.currentDestination?.parent) { it.parent }.toList()
        if (around.any { it.findNode(d.id) === d }) return nav.navigate(d.id, args)
        val graphs = generateSequence(d.parent) { it.parent }.toList().reversed()
            .dropWhile { g -> around.any { it === g } }
        val starts = graphs.map { it.startDestinationId }
        graphs.forEachIndexed { i, g -> g.setStartDestination(graphs.getOrNull(i + 1)?.id ?: d.id) }
        try {
            nav.navigate(graphs.first().id, args)
        } finally {
            graphs.zip(starts).forEach { (g, start) -> g.setStartDestination(start) }
        }
    }

    /** A value for every argument [d] declares: the session's own where it names one, null where allowed. */
    private fun arguments(d: NavDestination): Bundle {
        val bundle = Bundle()
        d.arguments.forEach { (name, argument) ->
            if (argument.isDefaultValuePresent && !argument.isNullable) return@forEach
            val value = values[name + ":" + argument.type.name] ?: values[name]
            when {
                value == null && argument.isNullable -> bundle.putString(name, null)
                value == null -> error("No value for the argument $name of ${d.displayName}")
                argument.type == NavType.StringType -> bundle.putString(name, value.toString())
                else -> put(bundle, name, value)
            }
        }
        return bundle
    }

    private fun put(bundle: Bundle, name: String, value: Any) = when (value) {
        is Long -> bundle.putLong(name, value)
        is Int -> bundle.putInt(name, value)
        is Boolean -> bundle.putBoolean(name, value)
        is Float -> bundle.putFloat(name, value)
        is Array<*> -> bundle.putParcelableArray(name, value.map { it as Parcelable }.toTypedArray())
        is Parcelable -> bundle.putParcelable(name, value)
        else -> bundle.putSerializable(name, value as Serializable)
    }

    private fun argumentValues(groupId: Long, memberId: Long): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val here = GeoPoint(55.7558, 37.6173)
        val member = DigestUserInfo(memberId, "Мама", UserAvatar("", ""), false)
        return mapOf(
            "userId" to memberId, "sourceUserId" to memberId, "memberId" to memberId.toInt(),
            "notificationId" to 1L, "isIncomingSos" to false, "isMe" to false, "power" to 80,
            "lat" to here.latitude, "lon" to here.longitude,
            "inviterLatitude" to here.latitude.toFloat(), "inviterLongitude" to here.longitude.toFloat(),
            "title" to "Семья", "description" to "Семья", "screenName" to "lock_error", "text" to "Семья",
            "iconId" to R.drawable.ic_close, "status" to "PROMO", "url" to "https://example.com/",
            "phone:long" to ME.toLong(), "phone" to "79163334455", "name" to "Мама", "token" to "token",
            "role" to 0, "codeLength" to 4, "authPhoneToken" to "token",
            "code" to backend.inviteCodeOf(groupId), "method" to "code", "inviterName" to "Мама",
            "inviterUserId" to memberId, "groupId" to groupId, "isAdmin" to false,
            "alias" to "family_month", "period" to SubscriptionPeriod.values().first(), "price" to 199.0,
            "currency" to Currency.RUB, "isPremiumConnected" to false, "premiumEnabled" to false,
            "category" to PlaceType.OTHER.label, "users" to arrayOf(member), "isRedirectedFromDeeplink" to false,
            "timeStart" to now - 86_400_000L, "timeEnd" to now,
            "locations" to arrayOf(MotionLocation(here, 10.0, 80, null, Date(now))),
            "faqInfo" to FaqItem("Вопросы", listOf(mapOf("question" to "Как?", "answer" to "Так."))),
            "showWarningAlert" to false, "motionId" to "$memberId-0", "platform" to "android",
        )
    }

    private companion object {
        const val ME = "79161112233"
        const val MEMBER = "79162223344"
    }
}
