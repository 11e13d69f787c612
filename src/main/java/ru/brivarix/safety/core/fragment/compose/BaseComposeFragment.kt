/*
 * Base for screens whose UI is a Compose Content() placed in an inflated host view. onCreateView
 * sets the content and calls onViewInflated(), and onViewCreated then calls subscribeToState().
 * The helper methods route LiveData observation and alerts through FragmentHelper.instance and
 * register back handling tied to this fragment's lifecycle. They also turn an ErrorData into an
 * alert, a toast on a ToastHost activity, or an in-app push.
 */
package ru.brivarix.safety.core.fragment.compose

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import databinding.UiComposeFragmentBinding
import errors.ErrorData
import extensions.copyToClipboard
import helpers.DisplayType
import app.fragment.helpers.FragmentHelper
import host.ToastHost
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.alert.AlertConfig
import uikit.ToastHelper

abstract class BaseComposeFragment : Fragment(), app.fragment.helpers.DialogExtensions {

    @Composable
    abstract fun Content()

    open fun onViewInflated() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = UiComposeFragmentBinding.inflate(inflater, container, false)
        binding.root.setContent {
            Content()
        }
        // Runs before onViewCreated, so subscribeToState has not been called yet.
        onViewInflated()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToState()
    }

    /** Starts observing the screen's state once its view exists; subclasses add their own. */
    open fun subscribeToState() = Unit

    fun <T> LiveData<T>.observeLiveData(action: (T) -> Unit) {
        // Passes this fragment to the helper as the owner of the observation.
        FragmentHelper.instance.observeNonNull(this@BaseComposeFragment, this, action)
    }

    fun showAlert(builder: AlertConfig.() -> Unit) {
        FragmentHelper.instance.showErrorDialog(this, builder)
    }

    fun showSheetWith(builder: AlertConfig.() -> Unit) {
        // Takes the same builder as showAlert but hands it to the helper's full-screen dialog.
        FragmentHelper.instance.showFullScreenErrorDialog(this, builder)
    }

    override fun addBackPressedCallback(callback: OnBackPressedCallback.() -> Unit) {
        // Bound to this fragment as lifecycle owner, so the callback is active only while the
        // fragment is at least started and is removed when it is destroyed. Each call adds another
        // callback, and the most recently added enabled one handles back.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            callback()
        }
    }

    protected open fun navigateBack() {
        // popBackStack returns false when nothing can be popped, and that result is ignored here.
        findNavController().popBackStack()
    }

    /**
     * Shows [data] from composition the [showAs] way (see [showMessage]), once for each new error
     * rather than on every recomposition; [doOnDismiss] runs when the alert or in-app push closes.
     */
    @Composable
    protected fun showErrorDialog(data: ErrorData, showAs: DisplayType, doOnDismiss: () -> Unit) {
        // If data equals the previous key, the effect keeps running and the message is not shown
        // again.
        LaunchedEffect(data) {
            data.showMessage(showAs, doOnDismiss)
        }
    }

    protected fun ErrorData.showMessage(
        showAs: DisplayType = DisplayType.Alert,
        doOnDismiss: () -> Unit = {},
    ) {
        // Title, message and icons for every branch come from this single presentation.
        val vd = presentation()

        when (showAs) {
            DisplayType.Alert -> {
                showAlert {
                    setIconRes(vd.icons().iconFor(showAs))
                    // Tapping the icon copies the error's stack trace under the label
                    // "stacktrace"; a null throwable gives an empty string.
                    setIconClickAction {
                        copyToClipboard(
                            requireContext(),
                            "stacktrace",
                            Log.getStackTraceString(this@showMessage.throwable)
                        )
                    }
                    setTitle(vd.title())
                    setMessage(vd.message())
                    // The primary button only closes the alert, and doOnDismiss is hooked through
                    // setOnDismiss rather than through this action.
                    action(getString(ResourceIdsGroupV.primaryAction)) { dismiss() }
                    setOnDismiss { doOnDismiss() }
                }
            }

            // A toast appears only when the activity implements ToastHost; otherwise nothing is
            // shown, and doOnDismiss is never called in this branch.
            DisplayType.Toast -> {
                (activity as? ToastHost)?.showToast(
                    iconId = vd.icons().iconFor(showAs),
                    title = vd.title(),
                    message = vd.message(),
                )
            }

            DisplayType.InAppPush -> {
                // requireActivity throws if the fragment is not attached to an activity.
                ToastHelper.show(requireActivity(), vd.title(), onDismiss = doOnDismiss)
            }

            else -> Unit
        }
    }
}
