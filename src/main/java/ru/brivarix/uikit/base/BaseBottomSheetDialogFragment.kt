package ru.brivarix.uikit.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import avatar.StyleTags
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * Базовый класс для BottomSheetDialog
 *
 * @param T Тип ViewBinding
 * */
abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleTags.BottomSheetDialogStyle)

        Timber.d("Navigation fragment dialog created: $this")
    }

    /**
     * Обновляет разметку, используя данный [LayoutInflater]
     * @param inflater [LayoutInflater] класс, который используется, для обновления разметки в данном
     * фрагменте
     * @param container [ViewGroup] контейнер, в котором находится данный фрагмент
     * @param savedInstanceState [Bundle] Если это не нулевой [Bundle], этот фрагмент пересоздается
     * в предыдущем [Bundle] сохраненное состояние
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the dialog adds it. The cast relies on
        // bindingInflater returning T.
        _binding = bindingInflater.invoke(inflater, container, false) as T
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws until onCreateView runs again.
        _binding = null
    }

    /**
     * Поведение нижнего листа диалога.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    lateinit var bottomSheetView: FrameLayout

    lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * Сработает при скрытии диалога
     * */
    private var onDismissListener: (() -> Unit)? = null

    private var _binding: T? = null
    protected val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = requireDialog() as BottomSheetDialog
        // These ids come from the Material bottom sheet layout, and a missing view throws here.
        bottomSheetView = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        coordinatorLayout = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)!!

        // The sheet opens fully expanded. skipCollapsed makes a downward drag hide it instead of
        // stopping at the peek height.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // This runs after the behavior is configured, so subclasses can change it.
        onSheetCreated()
    }

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding

    /**
     * Сработает в onViewCreated
     * */
    protected open fun onSheetCreated() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is a plain field, so it is lost when the fragment is recreated.
        onDismissListener?.invoke()
    }

    /**
     * Добавить обработчик onDismissListener
     * */
    fun setOnDismissListener(onDismiss: () -> Unit) {
        onDismissListener = onDismiss
    }

    /**
     * Показать диалог безопасно
     * */
    open fun showSafely(manager: FragmentManager) {
        // Any throwable from show, including a commit after state is saved, is only logged and the
        // sheet is not shown. Every sheet uses the same tag.
        try {
            show(manager, "BottomSheetDialogFragment")
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
