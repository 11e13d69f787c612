package ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Every view binding class of the build that has a layout inflates it under the app theme and
 * finds all of its views: inflate(LayoutInflater, parent, false) returns a binding without
 * throwing. Bindings with only bind(View) have nothing to inflate and are skipped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // Inside a FragmentActivity, so that layouts hosting a fragment (the nav host) inflate too.
        val context = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
            .apply { setTheme(R.style.AppTheme) }
        val inflater = context.layoutInflater
        val failures = mutableListOf<String>()
        var checked = 0
        for (binding in bindingClasses()) {
            val inflate = binding.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                    it.parameterTypes.contentEquals(
                        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    )
            } ?: continue
            checked++
            try {
                val result = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                if (result.root == null) failures += "${binding.simpleName}: no root"
            } catch (e: InvocationTargetException) {
                val cause = generateSequence(e.targetException) { it.cause }.last()
                failures += "${binding.simpleName}: ${cause.javaClass.simpleName}: ${cause.message}"
            }
        }
        assertTrue("no binding inflated", checked > 50)
        assertTrue("bindings that fail to inflate:\n" + failures.joinToString("\n"), failures.isEmpty())
    }

    /** The ViewBinding classes of the compiled set. */
    private fun bindingClasses(): List<Class<*>> = File("build-support/compiled-set.txt").readLines()
        .filter { it.endsWith(".java") || it.endsWith(".kt") }
        .mapNotNull { runCatching { Class.forName(it.substringBeforeLast('.').replace('/', '.'), false, javaClass.classLoader) }.getOrNull() }
        .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface && !Modifier.isAbstract(it.modifiers) }
}
