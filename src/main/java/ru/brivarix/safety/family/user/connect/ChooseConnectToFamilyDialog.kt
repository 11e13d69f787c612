/*
 * Shows a dialog of family options (join by code, add a phone, add a feature phone) and sends each
 * choice to a navigation destination while reporting analytics events. Once the view model's
 * featureEnabled operation succeeds, the rows get their click handlers, and the feature-phone row
 * is visible exactly when that result allows it. Joining by code waits on the view model's
 * nextAction result, showing an alert meanwhile, and the returned ConnectEvent picks the
 * destination. Any dismissal reports a cancel event.
 */
package ru.brivarix.safety.family.user.connect

import analytics2.FamilyAnalytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.ItemSummaryBinding
import extensions.navigateSafely
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import service.FamilyService
import app.family.viewmodel.ConnectEvent
import app.family.viewmodel.LeaveGroupViewModel

class ChooseConnectToFamilyDialog : BaseDialogFragment() {
    private lateinit var binding: ItemSummaryBinding
    private val viewModel by viewModel<LeaveGroupViewModel>()
    private val presenter by inject<FamilyAnalytics>()

    /**
     * Click listeners are attached only inside the success callback, so taps on the rows do
     * nothing until featureEnabled succeeds.
     */
    private fun observeViewModel() = with(viewModel) {
        observeOperation(featureEnabled, onSuccess = {
            binding.firstRow.isVisible = it.isFeaturePhoneAvailable
            onBackPress { dismiss() }
            binding.thirdRow.setOnClickListener(::onConnectClick)
            binding.secondRow.setOnClickListener(::onAddPhoneClick)
            binding.firstRow.setOnClickListener(::onAddFeaturephoneClick)
        })
    }

    private fun onConnectClick(v: View) {
        presenter.trackJoinByCode()
        // The nextAction result decides where to go: Connect opens the join-by-code screen, while
        // LeaveConfirm and FamilyEmpty both report the joined popup and open a confirm dialog, the
        // latter with a null argument; any other event leaves the dialog as it is.
        observeOperation(viewModel.nextAction, onPreLoad = {
            showAlert {
                setTitle(getString(R.string.connect_alert_title))
                setMessage(getString(R.string.connect_alert_message))
            }

        }, onSuccess = {
            when (it) {
                ConnectEvent.Connect -> navigateSafely(
                    findNavController(),
                    AdminDirections.actionConnectByCode()
                )

                ConnectEvent.LeaveConfirm -> {
                    presenter.trackNewFamilyJoinedPopup()
                    navigateSafely(
                        findNavController(),
                        AdminDirections.actionConfirmDialog()
                    )
                }

                ConnectEvent.FamilyEmpty -> {
                    presenter.trackNewFamilyJoinedPopup()
                    navigateSafely(
                        findNavController(),
                        AdminDirections.actionConfirmDialogFragment(null)
                    )
                }

                else -> Unit
            }
        })
    }

    private fun onAddPhoneClick(v: View) {
        presenter.trackAddContact()
        navigateSafely(
            findNavController(),
            AdminDirections.actionAddPhone()
        )
    }

    private fun onAddFeaturephoneClick(v: View) {
        presenter.trackAddContact()
        navigateSafely(
            findNavController(),
            AdminDirections.actionAddFeaturephone()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned before observeViewModel runs, because its success callback
        // writes to the binding's rows.
        binding = ItemSummaryBinding.inflate(inflater, container, false)
        observeViewModel()
        presenter.trackAddFamOptionsView()
        return binding.root
    }

    /**
     * Reports cancel whenever the dialog is dismissed, whatever closed it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter.trackCancel()
    }

    /**
     * Koin's inject resolves lazily, so screenName, declared below, is already initialized when
     * this parameter is built.
     */
    private val tracker by inject<FamilyService> {
        parametersOf(screenName)
    }
    override val screenName: String = "family_update_menu"
}
