package ru.brivarix.safety.family.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import ru.brivarix.safety.family.R
import ru.brivarix.safety.family.StartSupport
import ru.brivarix.safety.family.settings.main.MainSettingsFragment

/**
 * What the settings and alerts job tests share: the running activity, Settings opened from the
 * bottom navigation, and waiting while the window is drawn.
 */
abstract class SettingsJobTestBase : JobTestBase() {
    lateinit var activity: FragmentActivity

    /**
     * Waits for [done] while the window's MotionLayouts are drawn on each step, as a device's
     * display draws them: the settings screens move by MotionLayout transitions, which advance
     * only as they are drawn, and Robolectric draws nothing by itself.
     */
    fun awaitDrawn(done: () -> Boolean) = awaitUntil {
        drawMotion(activity.window.decorView)
        done()
    }

    private fun drawMotion(view: View) {
        if (!view.isShown || view.width == 0 || view.height == 0) return
        if (view is MotionLayout) {
            val frame = frame?.takeIf { it.width >= view.width && it.height >= view.height }
                ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { frame = it }
            view.draw(Canvas(frame))
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) drawMotion(view.getChildAt(i))
        }
    }

    private var frame: Bitmap? = null

    /** Another member's device calls the backend with its own session. */
    fun postAs(phone: String, path: String, json: String) {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Auth-Token", backend.tokenFor(phone))
        connection.outputStream.use { it.write(json.toByteArray()) }
        check(connection.responseCode == 200) { "$path: ${connection.responseCode}" }
    }

    /** The fragment of type [T] once it shows and is resumed. */
    inline fun <reified T : Fragment> await(): T {
        awaitDrawn { shown(activity).any { it is T && it.isResumed && it.view != null } }
        return shown(activity).filterIsInstance<T>().firstOrNull { it.isResumed }
            ?: throw AssertionError("No ${T::class.simpleName} in ${shown(activity).map { it.javaClass.simpleName }}")
    }

    /** Opens Settings from the bottom navigation and taps its row [label], scrolling the list to it. */
    fun openSettingsRow(label: String) {
        // From the map, so that Settings opens afresh.
        StartSupport.tapView(mainScreen(activity)!!.view(R.id.menuMap))
        StartSupport.idleFor(Duration.ofMillis(100))
        StartSupport.tapView(mainScreen(activity)!!.view(R.id.menuSettings))
        val list = await<MainSettingsFragment>().view(R.id.recyclerView) as RecyclerView
        awaitDrawn { (list.adapter?.itemCount ?: 0) > 0 }
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            StartSupport.idleFor(Duration.ofMillis(100))
            if (StartSupport.tap(list, label)) return
        }
        throw AssertionError("No row $label in ${StartSupport.visibleTexts(list)}")
    }

    /** The fragment's window: a dialog's own, else its view. */
    fun Fragment.root(): View = (this as? DialogFragment)?.dialog?.window?.decorView ?: requireView()

    fun Fragment.view(id: Int): View = root().findViewById(id)

    /** The view labelled [text] in a dialog on screen, or null. */
    fun dialogButton(text: String): View? =
        shown(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            .firstNotNullOfOrNull { find(it, text) }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
