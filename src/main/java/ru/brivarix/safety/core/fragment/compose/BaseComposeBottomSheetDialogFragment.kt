/*
 * Base for bottom-sheet dialogs whose body is a Compose Content(). onCreate applies the theme from
 * dialogTheme(), and onCreateView puts Content() into the inflated root and calls onContentSet().
 * onViewCreated then finds the sheet and coordinator views inside the dialog, opens the sheet
 * fully expanded and finally calls observeActions(). The three lateinit fields are filled only in
 * onViewCreated, so reading them any earlier throws.
 */
package ru.brivarix.safety.core.fragment.compose

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.UiComposeFragmentBinding
import res.BottomSheetRes
import timber.log.Timber

abstract class BaseComposeBottomSheetDialogFragment : BottomSheetDialogFragment(),
    app.fragment.helpers.DialogExtensions {

    /**
     * This is the behavior of bottomSheetView, which the sheet opens in STATE_EXPANDED with
     * skipCollapsed set.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var bottomSheetView: FrameLayout
    private val theme = BottomSheetRes.theme
    /**
     * Stored by setOnDismissCallback, where a later call replaces an earlier one; while it is
     * null, dismissing does nothing extra.
     */
    private var onDismissCallback: (() -> Unit)? = null

    @Composable
    abstract fun Content()

    open fun onContentSet() = Unit

    /**
     * Read inside onCreate, so an override must not depend on state that is set after the fragment
     * is created.
     */
    open fun dialogTheme(): Int = theme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog that has not been built yet, so it has to run here,
        // before the dialog is created.
        setStyle(STYLE_NORMAL, dialogTheme())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = UiComposeFragmentBinding.inflate(inflater, container, false)

        binding.root.setContent {
            Content()
        }
        // Runs right after setContent and before onViewCreated, so the sheet fields are still
        // unset at this point.
        onContentSet()

        Timber.d("Navigation fragment dialog created: $this")

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass dismiss handling, on every dismiss.
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bsDialog = requireDialog() as BottomSheetDialog
        val bottomSheet = bsDialog
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetView = bottomSheet as FrameLayout

        val coordinator =
            bsDialog.findViewById<View>(com.google.android.material.R.id.coordinator)
        // The !! throws if the dialog has no coordinator view.
        coordinatorLayout = coordinator!! as CoordinatorLayout

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging the sheet down from expanded hides it instead of stopping
        // at the peek height.
        bottomSheetBehavior.skipCollapsed = true
        this.bottomSheetBehavior = bottomSheetBehavior
        // Called last so that overrides can already use all three lateinit fields.
        observeActions()
    }

    /** Starts observing the view model's one-off actions once the sheet is set up. */
    open fun observeActions() = Unit

    open fun showSafely(fragmentManager: FragmentManager) {
        // If show throws, for example because the fragment manager has already saved its state,
        // the error is logged instead of crashing and the sheet stays hidden.
        runCatching { show(fragmentManager, TAG) }.onFailure { Timber.e(it) }
    }

    fun setOnDismissCallback(onDismiss: () -> Unit) {
        this.onDismissCallback = onDismiss
    }

    companion object {
        private const val TAG = "ComposeBottomSheetDialogFragment"
    }
}
