package ru.brivarix.safety.family

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.Runner
import org.junit.runner.notification.RunNotifier
import stubs.backend.BackendServer

/**
 * What the start tests and the StartApp launcher share: the app's own App and MainActivity, looked
 * up by name so that these tests compile while the two are not yet in the build's compiled set
 * (they are then skipped), the backend stand-in the app is pointed at, and readers of the screen.
 */
object StartSupport {
    const val APP = "ru.brivarix.safety.family.App"
    const val MAIN_ACTIVITY = "ru.brivarix.safety.family.MainActivity"

    /** True when the build compiled App and MainActivity. */
    val startClassesPresent: Boolean by lazy {
        listOf(APP, MAIN_ACTIVITY).all {
            runCatching { Class.forName(it, false, StartSupport::class.java.classLoader) }.isSuccess
        }
    }

    /** Skips the calling test while App or MainActivity is not in the build. */
    fun assumeStartClasses() =
        assumeTrue("App and MainActivity are not in the compiled set yet", startClassesPresent)

    /**
     * Starts the backend stand-in and points the app at it (the base URL DevSettings reads from
     * the system property family.api.baseUrl). App reads it while it starts: StartRunner calls
     * this for each test class before the first App.
     */
    fun startBackend(): BackendServer {
        val server = BackendServer.start()
        System.setProperty("family.api.baseUrl", server.baseUrl())
        return server
    }

    /**
     * Creates, starts and resumes MainActivity, then lets [time] pass: by default long enough for
     * the splash (3 s at least, 10 s at most) to run out.
     */
    @Suppress("UNCHECKED_CAST")
    fun launchMain(time: Duration = Duration.ofSeconds(11)): ActivityController<Activity> {
        val type = Class.forName(MAIN_ACTIVITY) as Class<Activity>
        val controller = Robolectric.buildActivity(type).setup()
        idleFor(time)
        return controller
    }

    fun idleFor(duration: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = duration.toMillis()
        // In small steps, so coroutines posted while idling also get their turn.
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(100))
            left -= 100
        }
        looper.idle()
    }

    /**
     * Lets real time and the main looper's clock pass together, in 100 ms steps, until [done]
     * holds or [timeout] of real time has gone (work off the looper, such as coroutine delays,
     * runs on real time).
     */
    fun awaitUntil(timeout: Duration, step: Duration = Duration.ofMillis(100), done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout.toMillis()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(step.toMillis())
            idleFor(Duration.ofMillis(100))
        }
    }

    /** Waits until the splash (timed out by a coroutine delay) has left [activity], at most 15 s. */
    fun awaitSplashGone(activity: Activity) {
        val fragments = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        awaitUntil(Duration.ofSeconds(15)) {
            fragments.fragments.none { it.javaClass.simpleName == "SplashFragment" }
        }
    }

    /** The texts of the visible views under [root]: TextViews and Compose text, in drawing order. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun visit(view: View) {
            if (view.visibility != View.VISIBLE) return
            when {
                view is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
                view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(texts::add)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
        return texts
    }

    private fun collect(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
            text.text.takeIf { it.isNotBlank() }?.let(into::add)
        }
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let(into::add)
        node.children.forEach { collect(it, into) }
    }

    /** Draws [root] into a PNG at [file] (needs @GraphicsMode(NATIVE) for real pixels). */
    fun screenshot(root: View, file: File): File {
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/**
 * Runs the start tests under Robolectric with the app's own App while App and MainActivity are in
 * the build; before that, reports each of them as ignored (Robolectric could not even create the
 * application the manifest names).
 */
class StartRunner(private val testClass: Class<*>) : Runner() {
    init {
        // A device always has a default handler for uncaught exceptions; without one, the crash
        // reporter's own handler ends the JVM. This one reports them instead.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught exception in ${thread.name}: ${e.stackTraceToString()}")
            }
        }
    }

    private val delegate: Runner? =
        if (StartSupport.startClassesPresent) RobolectricTestRunner(testClass) else null

    override fun getDescription(): Description = delegate?.description
        ?: Description.createSuiteDescription(testClass).also { suite ->
            testClass.methods.filter { it.isAnnotationPresent(Test::class.java) }.forEach {
                suite.addChild(Description.createTestDescription(testClass, it.name))
            }
        }

    override fun run(notifier: RunNotifier) {
        val tests = delegate ?: return description.children.forEach(notifier::fireTestIgnored)
        // App reads the backend's address while it starts, before a test's @Before runs, so the
        // class's backend stand-in is started first.
        StartSupport.startBackend().use { tests.run(notifier) }
        System.clearProperty("family.api.baseUrl")
    }
}
