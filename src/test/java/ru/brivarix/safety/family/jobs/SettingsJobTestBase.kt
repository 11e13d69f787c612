package ru.brivarix.safety.family.jobs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

    /** As [awaitUntil], while the window draws its frames (see JobTestBase.awaitDrawn). */
    fun awaitDrawn(done: () -> Boolean) = awaitDrawn(activity, done)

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
    fun dialogButton(text: String): View? = dialogButton(activity, text)
}
