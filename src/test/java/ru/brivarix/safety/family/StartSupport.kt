package ru.brivarix.safety.family

import android.app.Activity
import api.PaymentApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.junit.runner.Description
import org.junit.runner.Runner
import org.junit.runner.notification.RunListener
import org.junit.runner.notification.RunNotifier
import stubs.backend.BackendServer

/**
 * What the start tests and the StartApp launcher share: the backend stand-in the app is pointed
 * at, the app's own MainActivity, and readers of the screen.
 */
object StartSupport {
    /**
     * Starts the backend stand-in and points the app at it (the base URL DevSettings reads from
     * the system property family.api.baseUrl, and the SBP bank directory's, sbp.directory.url).
     * App reads it while it starts: StartRunner calls this for each test class before the first App.
     */
    fun startBackend(): BackendServer {
        val server = BackendServer.start()
        System.setProperty("family.api.baseUrl", server.baseUrl())
        System.setProperty(PaymentApi.BASE_URL_PROPERTY, server.baseUrl())
        return server
    }

    /**
     * Creates, starts and resumes MainActivity (from [intent], as a tapped notification starts it,
     * or from the launcher), then lets [time] pass: by default long enough for the splash (3 s at
     * least, 10 s at most) to run out.
     */
    fun launchMain(time: Duration = Duration.ofSeconds(11), intent: Intent? = null): ActivityController<MainActivity> {
        // Compose makes its main thread's dispatcher once per JVM (a lazy value). The looper reset
        // between tests can drop a message that dispatcher had scheduled, and then it never
        // schedules again, so no recomposition or effect of the new test would run. Each launch
        // puts a fresh dispatcher, on this test's choreographer, in the lazy value.
        val dispatcher = AndroidUiDispatcher::class.java
            .getDeclaredConstructor(Choreographer::class.java, Handler::class.java).apply { isAccessible = true }
            .newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        running += controller
        idleFor(time)
        return controller
    }

    private val running = mutableListOf<ActivityController<MainActivity>>()

    /**
     * The user leaves the app: each MainActivity launched since the last call stops, as its start
     * pairs with a stop on a device (the app counts its starts across the JVM's tests otherwise).
     */
    fun leaveApp() {
        for (controller in running) {
            val state = controller.get().lifecycle.currentState
            if (state == Lifecycle.State.RESUMED) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        }
        running.clear()
    }

    fun idleFor(duration: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = duration.toMillis()
        // In small steps, so coroutines posted while idling also get their turn. Compose hears of
        // state written outside its frames once these writes are applied, which the platform does
        // through the dispatcher made by the first test (see launchMain), which may have stalled.
        while (left > 0) {
            Snapshot.sendApplyNotifications()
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

    /**
     * The texts of the visible views under [root]: TextViews and Compose text (laid out as a frame
     * on a device would, as Robolectric draws none), in drawing order.
     */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun visit(view: View) {
            if (view.visibility != View.VISIBLE) return
            when {
                view is ViewRootForTest -> {
                    view.measureAndLayoutForTest()
                    collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
                }
                view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(texts::add)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
        return texts
    }

    /**
     * Taps what shows [text] under [root], as a finger would: the nearest clickable view around a
     * TextView with that text, or the Compose node with a click action whose text holds it, each
     * only while shown, enabled and with a size. Returns false when nothing showing [text] can be tapped.
     */
    fun tap(root: View, text: String): Boolean {
        if (root.visibility != View.VISIBLE) return false
        if (root is ViewRootForTest) {
            // Laid out as a frame on a device would, so its nodes have their sizes.
            root.measureAndLayoutForTest()
            val node = clickable(root.semanticsOwner.rootSemanticsNode, text) ?: return false
            node.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        if (root is TextView && root.text?.toString() == text) {
            var target: View? = root
            while (target != null && !target.isClickable) target = target.parent as? View
            return target?.takeIf(::tappable)?.performClick() ?: false
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (tap(root.getChildAt(i), text)) return true
        return false
    }

    /**
     * Taps [view] as a finger would, and fails the test where a user could not: the view must be
     * shown, enabled, have a size and a word (a text in it or its description).
     */
    fun tapView(view: View) {
        check(tappable(view) && (visibleTexts(view).isNotEmpty() || !view.contentDescription.isNullOrBlank())) {
            "${view.resources.getResourceEntryName(view.id)} can't be tapped: shown=${view.isShown} " +
                "enabled=${view.isEnabled} size=${view.width}x${view.height} texts=${visibleTexts(view)}"
        }
        view.performClick()
    }

    private fun tappable(view: View) = view.isShown && view.isEnabled && view.width > 0 && view.height > 0

    /**
     * Answers the permission request [activity] made last, as the user would in the system's
     * dialog: every permission it asked for granted (or denied).
     */
    fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result },
        )
    }

    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (node.config.contains(SemanticsActions.OnClick) && text in texts &&
            !node.config.contains(SemanticsProperties.Disabled) && node.size.width > 0 && node.size.height > 0
        ) return node
        return node.children.firstNotNullOfOrNull { clickable(it, text) }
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
 * Runs the start tests under Robolectric with the app's own App, after starting the class's
 * backend stand-in.
 */
class StartRunner(private val testClass: Class<*>) : Runner() {
    private val tests = RobolectricTestRunner(testClass)

    override fun getDescription(): Description = tests.description

    override fun run(notifier: RunNotifier) {
        // Each test starts the app as a new process would: the crash reporter that an earlier
        // test's app chained in front of the default handler (waiting on that app's stopped
        // executors) goes with it. A device always has a default handler; without one, the
        // crash reporter's own ends the JVM. This one reports uncaught exceptions instead.
        val newProcess = object : RunListener() {
            override fun testStarted(description: Description) =
                Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                    System.err.println("Uncaught exception in ${thread.name}: ${e.stackTraceToString()}")
                }
        }
        notifier.addListener(newProcess)
        // App reads the backend's address while it starts, before a test's @Before runs, so the
        // class's backend stand-in is started first.
        try {
            StartSupport.startBackend().use { tests.run(notifier) }
        } finally {
            notifier.removeListener(newProcess)
        }
        System.clearProperty("family.api.baseUrl")
        System.clearProperty(PaymentApi.BASE_URL_PROPERTY)
    }
}
