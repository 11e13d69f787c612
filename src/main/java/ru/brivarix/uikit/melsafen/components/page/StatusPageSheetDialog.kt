/*
 * A bottom-sheet dialog that shows a PageBlockView with up to two buttons. bind only stores a
 * configuration block. onViewCreated applies the top padding and then runs that block against the
 * newly created binding. Call bind before the view is created, because a block stored later does
 * not run until onViewCreated fires again.
 */
package ru.brivarix.uikit.melsafen.components.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.status.Level
import ru.brivarix.uikit.base.BaseBottomSheetDialogFragment
import ru.brivarix.uikit.databinding.LayoutStatusPageSheetViewBinding
import view.setParentTopPadding
import view.setVisible

open class StatusPageSheetDialog(
    private val fullscreen: Boolean = true
) : BaseBottomSheetDialogFragment<LayoutStatusPageSheetViewBinding>() {

    /**
     * Set to the dismissAction passed to bind when the stored block runs, and kept for subclasses
     * to use.
     */
    protected var onDismissAction: (() -> Unit)? = null

    // Applied to the binding once the view has been created.
    private var block: (LayoutStatusPageSheetViewBinding.() -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LayoutStatusPageSheetViewBinding = LayoutStatusPageSheetViewBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setParentTopPadding(fullscreen)
        // If bind was never called, block is null and the inflated layout is left as it is.
        block?.invoke(binding)
    }

    fun bind(
        resource: Int?,
        title: String,
        subTitle: CharSequence? = null,

        firstButtonText: String? = null,
        secondButtonText: String? = null,

        error: Boolean = false,

        firstButtonClick: (() -> Unit)? = null,
        secondButtonClick: (() -> Unit)? = null,

        dismissAction: (() -> Unit)? = null
    ) {
        // Captures all the arguments in a closure instead of touching views, because the binding
        // may not exist yet when bind is called.
        block = {
            pageView.apply {
                setIconResource(resource)

                bind(
                    title,
                    subTitle?.toString().orEmpty()
                )
            }

            firstPageButton.apply {
                // Buttons are only made visible here, never hidden, so a null text leaves the
                // button's visibility as it was.
                if (firstButtonText != null) setVisible()

                setText(firstButtonText ?: "")
                // The tag holds the raw text, which is null when no text was given.
                setTag(firstButtonText)

                setOnClick {
                    firstButtonClick?.invoke()
                }

                // Only the first button takes the error style.
                if (error) {
                    setStyle(Level.ERROR)
                }
            }

            secondPageButton.apply {
                if (secondButtonText != null) setVisible()

                setText(secondButtonText ?: "")
                setTag(secondButtonText)

                setOnClick {
                    secondButtonClick?.invoke()
                }
            }

            setOnDismissListener {
                // Runs the same dismissAction that is also stored in onDismissAction for
                // subclasses.
                dismissAction?.invoke()
            }

            onDismissAction = dismissAction
        }
    }
}
