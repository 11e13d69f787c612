/*
 * A frame view that shows an update prompt in one of two modes: a download state with a progress
 * indicator and an update button, or a restart state with a restart button. Changing the mode or
 * either click handler re-runs updateViews, which rebinds texts, visibilities and listeners, so
 * handlers and mode can be set in any order.
 */
package ru.brivarix.safety.family.main.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import resources.R

internal class InAppUpdateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.service_update, this)
        updateViews()
    }

    /**
     * Selects the restart layout when true and the download layout when false; it is read only by
     * updateViews.
     */
    private var restartMode: Boolean = false

    /**
     * Handlers are read when a button is clicked, not when it is bound; the setter also re-runs
     * updateViews.
     */
    var setOnPositiveClick: (() -> Unit)? = null
        set(value) {
            field = value
            updateViews()
        }

    var setOnNegativeClick: (() -> Unit)? = null
        set(value) {
            field = value
            updateViews()
        }

    fun setRestartMode(restartMode: Boolean) {
        this.restartMode = restartMode
        updateViews()
    }

    /**
     * Runs from init, from each setter and from setRestartMode, and replaces texts and listeners
     * each time instead of adding to them.
     */
    private fun updateViews() {
        findViewById<Button>(R.id.cancelButton).setOnClickListener {
            // Without a negative handler the view just hides itself
            setOnNegativeClick?.invoke() ?: run { visibility = GONE }
        }
        if (restartMode) {
            findViewById<TextView>(R.id.updateDescription).setText(R.string.update_title_seek_to_restart)
            findViewById<TextView>(R.id.update_title).setText(R.string.update_title_apply_changes)

            findViewById<View>(R.id.update_progress).visibility = GONE
            findViewById<Button>(R.id.restartButton).apply {
                visibility = VISIBLE
                setOnClickListener {
                    setOnPositiveClick?.invoke()
                    // The qualified receiver is needed because inside apply a bare visibility
                    // would mean the button's; here the whole prompt hides after the handler runs.
                    this@InAppUpdateView.visibility = GONE
                }
            }
        } else {
            findViewById<TextView>(R.id.updateDescription).setText(R.string.update_description_restart)
            findViewById<TextView>(R.id.update_title).setText(R.string.update_title_new_version)

            findViewById<View>(R.id.update_progress).visibility = VISIBLE
            findViewById<Button>(R.id.restartButton).visibility = GONE
            findViewById<Button>(R.id.updateButton).setOnClickListener {
                setOnPositiveClick?.invoke()
                // This lambda is not inside apply, so visibility here is the prompt's own and the
                // whole view hides after the handler.
                visibility = GONE
            }
        }
    }
}
