/*
 * Shows a full-screen error dialog filled from an AlertConfig given through setConfig, which has
 * to be called before the view is created. It sets the same kinds of content as ErrorDialog, but
 * always wires the close button, never applies cancelable or closeButtonVisible, and leaves the
 * icon view in place when there is no icon. Button clicks pass the current dialog to the config's
 * actions, and dismissal runs the config's onDismiss.
 */
package ru.brivarix.safety.core.fragment.alert

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import app.ui.binding.FullScreenErrorDialogBinding
import ru.brivarix.safety.core.fragment.BaseFullScreenDialogFragment

/** Полноэкранный диалог с ошибкой */

@StabilityInferred(parameters = 0)
class FullScreenErrorDialog : BaseFullScreenDialogFragment() {

    private lateinit var binding: FullScreenErrorDialogBinding
    private var config: AlertConfig? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FullScreenErrorDialogBinding.inflate(inflater).also {
        binding = it

        // Without a config the dialog closes at once. The return leaves onCreateView because also
        // is inline.
        if (config == null) {
            dismiss()
            return binding.root
        }

        // Close
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Icon
        config?.iconRes?.let { iconRes ->
            Glide
                .with(this)
                .load(iconRes)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.errorIconView)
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
                dialog?.let {
                    config?.primaryAction?.action?.invoke(it)
                }
            }
        }

        // Вторичная кнопка действия
        binding.secondActionButton.isVisible = config?.secondaryAction != null
        // The second button is shown and wired only when a secondary action was set. Its click
        // hands the dialog to that action, which must dismiss it itself if needed.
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

    fun setConfig(config: AlertConfig?) {
        this.config = config
    }
}
