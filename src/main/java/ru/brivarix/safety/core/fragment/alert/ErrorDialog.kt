/*
 * Shows an error dialog built entirely from an AlertConfig passed through setConfig, which must be
 * called before the view is created because onCreateView reads it once. onCreateView copies
 * cancelability, close-button visibility, icon, title, message and one or two action buttons into
 * the inflated binding. Button clicks hand the current dialog to the config's actions, so those
 * actions decide whether it closes. When the dialog goes away, onDismiss forwards to the config's
 * own callback.
 */
package ru.brivarix.safety.core.fragment.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import app.ui.binding.ErrorDialogBinding
import view.setGone
import view.setVisible
import ru.brivarix.safety.core.fragment.BaseDialogFragment

/** Диалог с ошибкой */

@StabilityInferred(parameters = 0)
class ErrorDialog : BaseDialogFragment() {

    private lateinit var binding: ErrorDialogBinding
    /**
     * Held only in this field, so an instance shown without a setConfig call sees null here and
     * closes itself on creation.
     */
    private var config: AlertConfig? = null

    fun setConfig(config: AlertConfig?) {
        this.config = config
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog.makeFullScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ErrorDialogBinding.inflate(inflater).also {
        binding = it

        // The return leaves onCreateView itself, because also is inline, so nothing below runs
        // without a config.
        if (config == null) {
            dismiss()
            return binding.root
        }

        isCancelable = config?.cancelable ?: true

        if (config?.closeButtonVisible == true) {
            binding.closeButton.setOnClickListener {
                dismiss()
            }
        } else {
            binding.closeButton.isVisible = false
        }

        // Icon; without it the title is shown in its own text view
        val showIcon = config?.iconRes?.let { iconRes ->
            Glide
                .with(this)
                .load(iconRes)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.errorIconView)
        }

        // Glide's into returns a target whenever it is called, so showIcon is null exactly when
        // iconRes is null. The icon row is then hidden and the title moves to the plain title
        // view.
        if (showIcon == null) {
            binding.errorIconView.setGone()
            binding.iconTitleTextView.setGone()
            binding.titleTextView.setVisible()
            binding.titleTextView.text = config?.title
        }

        with(binding.errorIconView) {
            setOnClickListener {
                config?.iconClickAction?.invoke()
            }
        }

        // Title
        with(binding.iconTitleTextView) {
            text = config?.title
        }

        // Body
        with(binding.messageTextView) {
            text = config?.message
        }

        // Первичная кнопка действия
        with(binding.firstActionButton) {
            text = config?.primaryAction?.text
            setOnClickListener {
                // Clicks do nothing while the fragment has no dialog. The default primary action
                // only dismisses.
                dialog?.let {
                    config?.primaryAction?.action?.invoke(it)
                }
            }
        }

        // Вторичная кнопка действия
        binding.secondActionButton.isVisible = config?.secondaryAction != null
        config?.secondaryAction?.let { secondaryAction ->
            with(binding.secondActionButton) {
                text = secondaryAction.text
                setOnClickListener {
                    dialog?.let {
                        secondaryAction.action(it)
                    }
                }
            }
        }
    }.root

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        config?.onDismiss?.invoke()
    }
}
