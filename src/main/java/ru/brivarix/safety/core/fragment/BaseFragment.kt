/*
 * Base for the app's screens: deep-link navigation, observers over LiveData of ViewState, error
 * reporting and error display. observeResult stays subscribed for every emission, while
 * observeOperation detaches after the first Result or Loaded state and, on Loaded, also logs the
 * error through the injected ActionStore under screenName. The error helpers all lead into
 * handleDefault, which picks an alert, a toast or an in-app push from the ShowAs value and takes
 * its texts from the error's display. Observers use the fragment itself as lifecycle owner.
 */
package ru.brivarix.safety.core.fragment

import app.analytics.ActionStore
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import common.Event
import app.navigation3.ResourceIdsGroupV
import errors.ErrorData
import app.phone.DelayedExecutor
import app.extensions.ContextUtils
import app.fragment.helpers.DialogExtensions
import app.fragment.helpers.FragmentHelper
import helpers.ShowAs
import org.koin.android.ext.android.inject
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import timber.log.Timber
import toast.ToastHost
import uikit.ToastHelper
import app.viewstate.ViewState

abstract class BaseFragment : Fragment(), DialogExtensions {

    open val actionThrottle = DelayedExecutor(200L)
    open val dialogThrottle = DelayedExecutor(200L)
    /**
     * Koin resolves this lazily, on the first reportError call rather than at construction.
     */
    private val errorReporter: ActionStore by inject()

    /**
     * Sent as the screen of every error that reportError logs.
     */
    abstract val screenName : String

    /**
     * Resolves the string resource uriId and navigates to it as a deep link, with the same error
     * handling as navigateToDeepLink.
     */
    protected fun NavController.deeplink(uriId: Int, options: NavOptions? = null){
        navigateToDeepLink(getString(uriId),options)
    }

    protected fun NavController.navigateToDeepLink(deeplink : String, options: NavOptions?) {
        // Any exception from parsing or navigating is logged with Timber and swallowed, so a bad
        // link leaves the screen where it is. This includes the IllegalArgumentException that
        // NavController throws when no destination matches the URI.
        try {
            val uri = Uri.parse(deeplink)
            this.navigate(uri,options)
        } catch (handledException: Exception) {
            Timber.e(handledException)
        }
    }

    /**
     * Возвращает дип-линк из аргументов фрагмента.
     */
    fun getDeepLinkFromArguments(): String? {
        // Keeps the value under the bundle's first key only if it is an Intent. The result is null
        // when there are no arguments or no keys, when that value is not an Intent, or when the
        // Intent has no data.
        return arguments?.keySet()?.firstOrNull()
            ?.let { arguments?.get(it) as? Intent }
            ?.data?.toString()
    }

    /**
     * Routes each state to its callback for as long as the fragment lives. Unlike
     * observeOperation, it never reports Loaded errors and never detaches.
     */
    override fun <T> LiveData<ViewState<T>>.observeResult(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?
    ) =  FragmentHelper.observeNonNull<ViewState<T>>(this@BaseFragment,this) { result: ViewState<T> ->
        if (result is ViewState.Result<T>){
            onResult?.invoke(result.value)
        } else if (result is ViewState.Loaded<T>){
            onError?.invoke(result.data)
        } else if (result is ViewState.Empty<T>){
            onEmpty?.invoke()
        }
    }


    override fun <T> LiveData<ViewState<T>>.observeOperation(
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?
    ){
        // Declared lateinit first so the lambda can pass its own observer to dispatchResult for
        // removal.
        lateinit var observer: Observer<ViewState<T>>
        observer = Observer<ViewState<T>> { state: ViewState<T> ->
            dispatchResult(this, observer, state, onEmpty, onError, onResult)
        }
        observe(this@BaseFragment, observer)
    }

    private fun <T> dispatchResult(
        data: LiveData<ViewState<T>>,
        observer: Observer<ViewState<T>>,
        state: ViewState<T>,
        onEmpty: (() -> Unit)?,
        onError: ((ErrorData) -> Unit)?,
        onResult: ((T) -> Unit)?
    ){
        // A Result or Loaded state ends the operation and removes the observer, so later emissions
        // are not seen. An Empty state leaves it attached to wait for another state.
        if (state is ViewState.Result<T>) {
            onResult?.invoke(state.value)
            data.removeObserver(observer)
        } else if (state is ViewState.Loaded<T>) {
            onError?.invoke(state.data)
            reportError(state.data)
            data.removeObserver(observer)
        } else if (state is ViewState.Empty<T>) {
            onEmpty?.invoke()
        }
    }

    override fun reportError(error: ErrorData) {
        // The label falls back from localizedMessage to message and then to the text Unknown, so a
        // throwable with no message is still logged.
        errorReporter.logSystemError(
            screen = screenName,
            errorLabel = error.throwable.localizedMessage ?: error.throwable.message ?: "Unknown"
        )
    }

    open fun setErrorHandler(callback : OnBackPressedCallback.() -> Unit){
        FragmentHelper.addBackPressedCallback(this,callback)
    }

    open fun showAlert(builder : AlertConfig.() -> Unit) {
        FragmentHelper.showErrorDialog(fragment = this,builder)
    }


    /**
     * With true, the light-status-bar bit is ORed in. With false, it is cleared by ANDing with its
     * inverse. Every other visibility bit is kept, and nothing changes without an activity or
     * window.
     */
    fun setLightStatusBar(useDarkIcons: Boolean) {
        activity?.window?.decorView?.apply {
            if (!useDarkIcons) {
                systemUiVisibility =
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    protected fun ErrorData.handleDefault(
        showAs: ShowAs = ShowAs.Alert,
        doOnDismiss: () -> Unit = {},
    ) {
        // title, message and iconMapper come from the error's display. this@with is needed inside
        // showAlert because AlertConfig has its own title and message.
        with(display) {
            when (showAs) {
                ShowAs.Alert ->
                    showAlert {
                        iconRes = this@with.iconMapper.iconFor(showAs)
                        // Tapping the icon copies the throwable's full stack trace to the
                        // clipboard under the label stacktrace.
                        iconClickAction = {
                            ContextUtils.copyToClipboard(
                                requireContext(),
                                "stacktrace",
                                Log.getStackTraceString(this@handleDefault.throwable)
                            )
                        }
                        title = this@with.title
                        message = this@with.message
                        action(getString(ResourceIdsGroupV.close)) { dismiss() }
                        onDismiss = doOnDismiss
                    }
                // Shown only when the host activity implements ToastHost. doOnDismiss is never
                // called on this path.
                ShowAs.Toast ->
                    (activity as? ToastHost)?.showToast(
                        iconMapper.iconFor(showAs),
                        title,
                        message,
                    )
                // The in-app push shows the title alone; the message is dropped.
                ShowAs.InAppPush ->
                    ToastHelper.show(
                        requireActivity(),
                        title,
                        onDismiss = doOnDismiss,
                    )
                else -> Unit
            }
        }
    }

    /**
     * Передаёт токен окна [binder] в [FragmentHelper] вместе с [actionThrottle].
     *
     * @see FragmentHelper.hideKeyboard
     * @param binder Токен окна.
     */
    open fun attachToken(binder: IBinder?) {
        // requireContext throws unless the fragment is attached, so call this only while it is.
        FragmentHelper.hideKeyboard(requireContext(), actionThrottle, binder)
    }

    /**
     * Обзервит лайвдату с [action]. Использует [FragmentHelper].
     *
     * @see FragmentHelper.observeNonNull
     * @param action Действие с данными из лайвдаты.
     */
    open fun <T> LiveData<T>.observeWith(action: T.() -> Unit) {
        FragmentHelper.observeNonNull(this@BaseFragment, this,action)
    }

    /**
     * Обзервит [Event], в котором лежит определенный класс.
     * Когда новый эвент попадет в [LiveData], то он попадет на вход функции [action],
     * если [Event#content!=null].
     *
     * @see observeWith
     * @param action будет выполнена только тогда, когда [Event#content!=null].
     * */
    fun <T> LiveData<Event<T>>.observeNonNull(action: T.() -> Unit) {
        FragmentHelper.observeNonNull(this@BaseFragment, this) { event ->
            event.content?.action()
        }
    }

    /**
     * Shows the error as [displayType] says, an alert by default; [ok] runs when the alert or the
     * in-app push is dismissed.
     */
    fun ErrorData.showError(displayType: ShowAs = ShowAs.Alert, ok: () -> Unit = {}) =
        handleDefault(displayType, ok)

    /**
     * Shows [errorData] as [displayType] says; a null [displayType] shows an alert. [onClick] runs
     * when the alert or the in-app push is dismissed.
     */
    @JvmName("showErrorOf")
    fun showError(errorData: ErrorData, displayType: ShowAs? = ShowAs.Alert, onClick: () -> Unit = {}) =
        errorData.handleDefault(displayType ?: ShowAs.Alert, onClick)

    /** Same as [showError] of [errorData]. */
    fun showMessage(errorData: ErrorData, displayType: ShowAs = ShowAs.Alert) =
        errorData.handleDefault(displayType)

    /** Shows the text of [messageRes] as an in-app push over the screen. */
    fun NavController.showMessage(@androidx.annotation.StringRes messageRes: Int) {
        // Uses the fragment's activity and resources; the NavController receiver is not touched.
        ToastHelper.show(requireActivity(), getString(messageRes), onDismiss = {})
    }
}
