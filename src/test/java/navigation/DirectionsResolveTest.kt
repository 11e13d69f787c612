package navigation

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every action a Directions class of the build creates resolves in the navigation graphs: from a
 * destination of the screen the class is named after (else from any destination), to a
 * destination that exists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectionsResolveTest {

    @Test
    fun everyDirectionsActionResolvesFromItsSourceDestination() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, 1))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graphsByName = R.navigation::class.java.fields.associate { it.name to controller.navInflater.inflate(it.getInt(null)) }
        val graphs = graphsByName.values
        val destinations = graphs.flatMap { it.descendants() }
        val failures = mutableListOf<String>()
        var checked = 0
        for (directions in directionsClasses()) {
            val screen = directions.simpleName.removeSuffix("Directions")
            // The screens whose code calls this Directions class are its sources; where no screen
            // of the graphs calls it, the screens named after it.
            // A screen that hosts its own graph (NavHostFragment.create(R.navigation.x)) navigates
            // from that graph's start destination too.
            val callers = destinations.filter { it.sourceText()?.contains(Regex("\\b${directions.simpleName}\\b")) == true }
                .flatMap { caller -> listOf(caller) + hostedGraphs(caller, graphsByName).mapNotNull { it.findNode(it.startDestinationId) } }
            val named = callers.ifEmpty { destinations.filter { screen.isNotEmpty() && it.screenName().startsWith(screen) } }
            for (method in directions.methods.filter { Modifier.isStatic(it.modifiers) && NavDirections::class.java.isAssignableFrom(it.returnType) }) {
                val action = method.invoke(null, *method.parameterTypes.map(::sample).toTypedArray()) as NavDirections
                val sources = named.ifEmpty { destinations }
                val resolved = sources.mapNotNull { it.getAction(action.actionId) }.firstOrNull()
                val target = resolved?.destinationId
                checked++
                if (resolved == null || (target != 0 && destinations.none { it.id == target })) {
                    failures += "${directions.name}.${method.name}"
                }
            }
        }
        assertTrue("no Directions action checked", checked > 50)
        assertTrue("unresolved actions: $failures", failures.isEmpty())
    }

    private fun hostedGraphs(screen: NavDestination, graphs: Map<String, NavGraph>): List<NavGraph> =
        Regex("R\\.navigation\\.(\\w+)").findAll(screen.sourceText().orEmpty()).mapNotNull { graphs[it.groupValues[1]] }.toList()

    private fun NavDestination.descendants(): List<NavDestination> =
        listOf(this) + ((this as? NavGraph)?.flatMap { it.descendants() } ?: emptyList())

    private fun NavDestination.screenName(): String = when (this) {
        is FragmentNavigator.Destination -> className.substringAfterLast('.')
        is DialogFragmentNavigator.Destination -> className.substringAfterLast('.')
        else -> ""
    }

    private fun NavDestination.className(): String? = when (this) {
        is FragmentNavigator.Destination -> className
        is DialogFragmentNavigator.Destination -> className
        else -> null
    }

    /** The source file of the screen class of this destination, if the tree has it. */
    private fun NavDestination.sourceText(): String? = className()?.let { name ->
        listOf("kt", "java").map { File("src/main/java/${name.replace('.', '/')}.$it") }.firstOrNull { it.exists() }?.readText()
    }

    /** The Directions classes of the compiled set. */
    private fun directionsClasses(): List<Class<*>> = File("build-support/compiled-set.txt").readLines()
        .filter { it.endsWith("Directions.java") || it.endsWith("Directions.kt") }
        .map { Class.forName(it.substringBeforeLast('.').replace('/', '.')) }

    private fun sample(type: Class<*>): Any? = when {
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> 1
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> 1L
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> false
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> 1f
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> 1.0
        type == String::class.java -> "x"
        type.isArray -> java.lang.reflect.Array.newInstance(type.componentType, 0)
        type.isEnum -> type.enumConstants.first()
        // A non-null argument of a class type gets a bare instance (no constructor run): the
        // Directions only store it.
        !type.isInterface && !Modifier.isAbstract(type.modifiers) -> unsafe.allocateInstance(type)
        else -> null
    }

    private val unsafe: sun.misc.Unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
}
