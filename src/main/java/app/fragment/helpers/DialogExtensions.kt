package app.fragment.helpers

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.extensions.navigateSafely
import app.viewstate.ViewState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.Event
import errors.ErrorData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.Executor

/**
 * The helpers the app's fragment and dialog bases give their screens: observing the operations of
 * view models ([ViewState] LiveData), plain LiveData and flows for the screen's lifetime, back
 * handling, the soft keyboard, navigation by directions, ids and deep links, and making a dialog
 * full-screen.
 *
 * Only fragments implement this interface; every helper works on the fragment it is called in.
 * LiveData and flows are observed for the lifetime of the fragment's view while it has one, else
 * for the fragment's own lifetime.
 */
interface DialogExtensions {

    /** The fragment that implements this interface. */
    private val fragment: Fragment
        get() = this as Fragment

    /** The view's lifecycle owner while the fragment has a view, else the fragment itself. */
    private fun lifecycleOwner(): LifecycleOwner =
        fragment.viewLifecycleOwnerLiveData.value ?: fragment

    // ---------------------------------------------------------------------------------------------
    // Operations: LiveData of ViewState. Empty means the operation is still running (loading).

    /**
     * Observes every state of the operation for the screen's lifetime: [onEmpty] while it runs,
     * [onError] when it fails and [onResult] with its value.
     */
    fun <T> LiveData<ViewState<T>>.observeResult(
        onEmpty: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onResult: ((T) -> Unit)? = null,
    ) {
        observe(lifecycleOwner()) { state ->
            when (state) {
                is ViewState.Result -> onResult?.invoke(state.value)
                is ViewState.Loaded -> onError?.invoke(state.data)
                is ViewState.Empty -> onEmpty?.invoke()
                null -> Unit
            }
        }
    }

    /**
     * Observes the operation until it ends: [onEmpty] while it runs, then [onResult] or [onError]
     * once, after which the observer is removed. A failure is also handed to [reportError].
     */
    fun <T> LiveData<ViewState<T>>.observeOperation(
        onEmpty: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onResult: ((T) -> Unit)? = null,
    ) {
        val source = this
        // Declared before it is assigned so the observer can remove itself.
        lateinit var observer: Observer<ViewState<T>>
        observer = Observer { state ->
            when (state) {
                is ViewState.Result -> {
                    onResult?.invoke(state.value)
                    source.removeObserver(observer)
                }
                is ViewState.Loaded -> {
                    onError?.invoke(state.data)
                    reportError(state.data)
                    source.removeObserver(observer)
                }
                is ViewState.Empty -> onEmpty?.invoke()
                null -> Unit
            }
        }
        observe(lifecycleOwner(), observer)
    }

    /** Reports an operation's failure to analytics; the bases that know their screen do it. */
    fun reportError(error: ErrorData) = Unit

    /** [observeResult] of [source] with a loading callback. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeResultOf")
    fun <T> observeResult(
        source: LiveData<ViewState<T>>,
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeResult(onLoading, onError, onSuccess)

    /** Same as [observeResult] with a source. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeStateOf")
    fun <T> observeState(
        source: LiveData<ViewState<T>>,
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeResult(onLoading, onError, onSuccess)

    /** [observeOperation] of [source]; [onPreLoad] runs while the operation runs. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeOperationOf")
    fun <T> observeOperation(
        source: LiveData<ViewState<T>>,
        onPreLoad: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeOperation(onPreLoad, onError, onSuccess)

    /** Same as [observeOperation] with a source. */
    fun <T> observeDialogOperation(
        source: LiveData<ViewState<T>>,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeOperation(null, onError, onSuccess)

    /** Same as [observeOperation] with a source. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("handleResultOf")
    fun <T> handleResult(
        source: LiveData<ViewState<T>>,
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation] with a source. */
    fun <T> rxSingle(
        source: LiveData<ViewState<T>>,
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = source.observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation]. */
    fun <T> LiveData<ViewState<T>>.handleResult(
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation]. */
    fun <T> LiveData<ViewState<T>>.observeWithLoading(
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation]. */
    fun <T> LiveData<ViewState<T>>.collectResult(
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation]. */
    fun <T> LiveData<ViewState<T>>.execute(
        onLoading: (() -> Unit)? = null,
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(onLoading, onError, onSuccess)

    /** Same as [observeOperation]. */
    fun <T> LiveData<ViewState<T>>.safeSubscribe(
        doOnSubscribe: (() -> Unit)? = null,
        doOnError: ((ErrorData) -> Unit)? = null,
        doOnSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(doOnSubscribe, doOnError, doOnSuccess)

    /** Same as [observeOperation] without a loading callback. */
    fun <T> LiveData<ViewState<T>>.observeWithFailure(
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(null, onError, onSuccess)

    /** Same as [observeOperation] without a loading callback. */
    fun <T> LiveData<ViewState<T>>.subscribeResult(
        onError: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(null, onError, onSuccess)

    /** [observeResult] of [source]: [action] gets its value, [errorBlock] its failure. */
    fun <T> collectFlow(source: LiveData<ViewState<T>>, action: (T) -> Unit) =
        source.observeResult(null, null, action)

    /** Same as [observeResult]: [action] gets the value, [errorBlock] the failure. */
    fun <T> LiveData<ViewState<T>>.collectLifecycle(
        errorBlock: ((ErrorData) -> Unit)? = null,
        action: (T) -> Unit,
    ) = observeResult(null, errorBlock, action)

    /** [observeResult] of [paramFlow] with [loading], [error] and [data] callbacks. */
    fun <T> collectState(
        paramFlow: LiveData<ViewState<T>>,
        loading: (() -> Unit)? = null,
        error: ((ErrorData) -> Unit)? = null,
        data: ((T) -> Unit)? = null,
    ) = paramFlow.observeResult(loading, error, data)

    /** Same as [observeOperation] without a loading callback. */
    fun <T> LiveData<ViewState<T>>.showResult(
        onFailure: ((ErrorData) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
    ) = observeOperation(null, onFailure, onSuccess)

    // ---------------------------------------------------------------------------------------------
    // Plain LiveData and flows

    /** Passes every non-null value of [source] to [action] for the screen's lifetime. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeOf")
    fun <T> observe(source: LiveData<T>, action: (T) -> Unit) {
        source.observe(lifecycleOwner()) { value -> if (value != null) action(value) }
    }

    /** Same as [observe] with a source. */
    fun <T> LiveData<T>.observe(action: (T) -> Unit) = observe(this, action)

    /** Same as [observe] with a source. */
    fun <T> LiveData<T>.observeData(action: (T) -> Unit) = observe(this, action)

    /** Same as [observe] with a source. */
    fun <T> LiveData<T>.observeConfirm(action: (T) -> Unit) = observe(this, action)

    /** Same as [observe]. */
    fun <T> subscribe(source: LiveData<T>, action: (T) -> Unit) = observe(source, action)

    /** Same as [observe]. */
    fun <T> subscribeEvents(source: LiveData<T>, action: (T) -> Unit) = observe(source, action)

    /** Same as [observe]. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeLiveDataOf")
    fun <T> observeLiveData(source: LiveData<T>, action: (T) -> Unit) = observe(source, action)

    /** Same as [observe]. */
    fun <T> observeValue(source: LiveData<T>, action: (T) -> Unit) = observe(source, action)

    /** Same as [observe]; the [Event] is handed over as it is, the action reads its content. */
    fun <T> observeEvent(source: LiveData<Event<T>>, action: (Event<T>) -> Unit) = observe(source, action)

    /** Collects [flow] into [action] for the screen's lifetime. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("collectFlowOf")
    fun <T> collectFlow(flow: Flow<T>, action: (T) -> Unit) {
        lifecycleOwner().lifecycleScope.launch {
            flow.collect { action(it) }
        }
    }

    /** Same as [collectFlow] with a flow. */
    fun <T> Flow<T>.collectFlow(action: (T) -> Unit) = collectFlow(this, action)

    /** Same as [collectFlow]. */
    fun <T> collectStates(flow: Flow<T>, action: (T) -> Unit) = collectFlow(flow, action)

    /** Same as [collectFlow]. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("observeFlowOf")
    fun <T> observeFlow(flow: Flow<T>, nextAction: (T) -> Unit) = collectFlow(flow, nextAction)

    /** Same as [collectFlow] with a flow. */
    fun <T> Flow<T>.observeFlow(nextAction: (T) -> Unit) = collectFlow(this, nextAction)

    /** Same as [collectFlow]. */
    fun <T> collectWhenStarted(flow: Flow<T>, action: (T) -> Unit) = collectFlow(flow, action)

    /** Same as [collectFlow]. */
    fun <T> collectActions(flow: Flow<T>, action: (T) -> Unit) = collectFlow(flow, action)

    /** Collects [flow] into [action] for the lifetime of [owner]. */
    fun <T> collectActions(owner: LifecycleOwner, flow: Flow<T>, action: (T) -> Unit) {
        owner.lifecycleScope.launch { flow.collect { action(it) } }
    }

    // ---------------------------------------------------------------------------------------------
    // Main thread

    /** A handler of the main thread, for posting view changes. */
    val uiHandler: Handler
        get() = Handler(Looper.getMainLooper())

    /** Same as [uiHandler]. */
    fun handler(): Handler = uiHandler

    /** Same as [uiHandler]. */
    fun mainThread(): Handler = uiHandler

    /** Runs tasks on the main thread. */
    val uiExecutor: Executor
        get() = ContextCompat.getMainExecutor(fragment.requireContext())

    /** Same as [uiExecutor]. */
    fun uiExecutor(): Executor = uiExecutor

    /** The coroutine scope of the screen's lifetime; it runs on the main thread. */
    val uiScope: CoroutineScope
        get() = lifecycleOwner().lifecycleScope

    // ---------------------------------------------------------------------------------------------
    // Back, keyboard, navigation, dialogs

    /**
     * Runs [action] instead of the default back handling while the screen lives. In a dialog it
     * handles the dialog's back press, elsewhere the activity's.
     */
    fun onBackPress(action: () -> Unit) {
        addBackPressedCallback { action() }
    }

    /** Registers [callback] for back presses while the screen lives; see [onBackPress]. */
    fun addBackPressedCallback(callback: OnBackPressedCallback.() -> Unit) {
        backDispatcher().addCallback(lifecycleOwner()) { callback() }
    }

    private fun backDispatcher(): OnBackPressedDispatcher =
        ((fragment as? DialogFragment)?.dialog as? ComponentDialog)?.onBackPressedDispatcher
            ?: fragment.requireActivity().onBackPressedDispatcher

    /** Pops this screen off the back stack. */
    fun back() {
        fragment.findNavController().popBackStack()
    }

    /** Hides the soft keyboard of the window that [token] belongs to. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("hideKeyboardOf")
    fun hideKeyboard(token: IBinder?) {
        inputMethodManager()?.hideSoftInputFromWindow(token, 0)
    }

    /** Same as [hideKeyboard] of this window token. */
    fun IBinder.hideKeyboard() = hideKeyboard(this)

    /** Shows the soft keyboard for the focused view of this screen when it is in the window of [token]. */
    fun showKeyboard(token: IBinder?) {
        val root = fragment.view ?: return
        val target = root.findFocus() ?: root
        if (target.windowToken != token) return
        target.requestFocus()
        inputMethodManager()?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun inputMethodManager(): InputMethodManager? =
        fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /** Navigates by [directions]; a navigation that fails is logged and skipped. */
    fun NavController.navigateTo(directions: NavDirections) = navigateSafely(directions)

    /** Same as [navigateTo] on [navController]. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("navigateToOf")
    fun navigateTo(navController: NavController, directions: NavDirections) =
        navController.navigateSafely(directions)

    /**
     * Navigates to [id]: a string resource holds a deep link and is opened as one, any other id is
     * a destination or an action. A navigation that fails is logged and skipped.
     */
    fun NavController.navigateTo(id: Int) {
        val isDeepLink = try {
            fragment.resources.getResourceTypeName(id) == "string"
        } catch (e: Resources.NotFoundException) {
            false
        }
        if (isDeepLink) openDeepLink(fragment.getString(id), null) else navigateSafely(id)
    }

    /** Opens the deep link held by the string resource [deeplinkRes]. */
    fun NavController.navigateByDeeplink(@StringRes deeplinkRes: Int) =
        openDeepLink(fragment.getString(deeplinkRes), null)

    /** Opens the deep link [deeplink]. */
    fun NavController.navigateToDeeplink(deeplink: String) = openDeepLink(deeplink, null)

    /** Same as [navigateByDeeplink]. */
    fun NavController.navigateDeepLink(@StringRes deeplinkRes: Int) =
        openDeepLink(fragment.getString(deeplinkRes), null)

    /** Opens the deep link [link] on [controller] with [options]. */
    fun navigateByLink(controller: NavController, link: String, options: NavOptions?) =
        controller.openDeepLink(link, options)

    /**
     * Opens [deeplink]; a link that does not parse or that no destination matches is logged and
     * nothing is navigated.
     */
    private fun NavController.openDeepLink(deeplink: String, options: NavOptions?) {
        try {
            navigate(Uri.parse(deeplink), options)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** Stretches [dialog]'s window over the whole screen and returns the dialog. */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("makeFullScreenOf")
    fun makeFullScreen(dialog: Dialog): Dialog {
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // The window is sized again once shown, since showing a dialog resets its layout.
        dialog.setOnShowListener { dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT) }
        return dialog
    }

    /** Same as [makeFullScreen] of this dialog. */
    fun Dialog.makeFullScreen(): Dialog = makeFullScreen(this)

    /** Opens a bottom-sheet [dialog] fully expanded when it is shown and returns it. */
    fun makeExpandedOnShow(dialog: Dialog): Dialog {
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<android.view.View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) ?: return@setOnShowListener
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /** The tag the dialog is shown under; by default its class name. */
    fun dialogTag(): String = javaClass.simpleName
}
