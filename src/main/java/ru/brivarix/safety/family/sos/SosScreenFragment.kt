/*
 * Shows an emergency screen as a single list: a toggle row that starts the SOS flow, three rows
 * that dial fixed numbers, and two rows that open pages in a web view. onCreateView builds the
 * rows and hooks up the view models, and onViewCreated applies system bar insets. onResume starts
 * a delayed, one-time tutorial that points at the toggle. The toggle row is always built at
 * adapter position 0, and updateFirstItem relies on that to disable it.
 */
package ru.brivarix.safety.family.sos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.expandable.ExpandableAdapter
import adapter.groupieBuilder
import alerts.AlertsViewModel
import alerts.FamilyLocationViewModel
import alerts.FamilyViewModel
import analytics.DataSource
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.ListToolbarBinding
import extensions.dialPhone
import extensions.navigateSafely
import image.ImageSource
import app.ui.items2.IconTextActionItem
import app.ui.items2.TextActionItem
import app.ui.items2.TextItem
import app.ui.items2.ToggleActionItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIds
import res.Strings
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.tutorial.ui.TutorialOverlayFragment
import text.Text
import tutorial.TutorialManager
import tutorial.TutorialScreen
import tutorial.TutorialStep
import tutorial.anchorWithPadding
import tutorial.showTutorial
import view.applyInsetsListener
import view.applyPadding

class SosScreenFragment : BaseFragment() {
    override val screenName: String = "SosScreenFragment"

    private lateinit var binding: ListToolbarBinding

    private val flowViewModel by inject<AlertsViewModel>()

    private val sosViewModel by inject<FamilyViewModel>()
    /**
     * Unlike the injected view models above, this one comes from the fragment's ViewModelStore, so
     * it lives as long as this fragment.
     */
    private val alertViewModel by viewModel<FamilyLocationViewModel>()
    private val analyticsTracker by inject<DataSource>()
    private val tutorialProvider by inject<TutorialManager>()

    /**
     * Created with the fragment, not the view, so it outlives view recreation when the fragment
     * returns from the back stack.
     */
    private val adapter = ExpandableAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is reassigned on every view creation, so the list and toolbar code below
        // always works with the current view.
        binding = ListToolbarBinding.inflate(inflater, container, false)
        analyticsTracker.trackScreenOpened()
        onBackPress { findNavController().navigateUp() }
        val items = groupieBuilder {
            item {
                // On click, the toggle asks whether the user has group members. If so, it disables
                // itself and goes to the SOS screen. Otherwise it shows the confirmation alert.
                ToggleActionItem(onClick = {
                    analyticsTracker.trackSosButtonClick()
                    sosViewModel.loadHasGroupMembers().observeResult { hasGroupMembers ->
                        if (hasGroupMembers) {
                            updateFirstItem(false)
                            findNavController().navigateSafely(SosDirections.actionSos())
                        } else {
                            showConfirmAlert(
                                title = getString(Strings.confirmTitle),
                                message = getString(Strings.confirmMessage),
                            )
                        }
                    }
                })
            }
            item { TextItem(textRes = Strings.sosSectionHeader) }
            item {
                TextActionItem(
                    textRes = Strings.policeLabel,
                ) {
                    analyticsTracker.trackPoliceClick()
                    // Dials through dialNumber, which needs the fragment to be attached to a
                    // context.
                    dialNumber(number = "102")
                }
            }
            item {
                TextActionItem(
                    textRes = Strings.ambulanceLabel,
                ) {
                    analyticsTracker.trackFireClick()
                    dialNumber(number = "103")
                }
            }
            item {
                TextActionItem(
                    textRes = Strings.emergencyLabel,
                ) {
                    analyticsTracker.trackEmergencyClick()
                    dialNumber(number = "112")
                }
            }
            item { TextItem(textRes = Strings.sosSearchHeader) }

            item {
                IconTextActionItem(
                    iconRes = DrawableRes2.lizaAlertSearchIcon,
                    descriptionRes = Strings.lizaAlertDescription,
                ) {
                    analyticsTracker.trackLizaAlertClick()
                    findNavController().navigateSafely(SosDirections.actionWebView("https://lizaalert.org/zayavka-na-poisk/"))
                }
            }
            item {
                IconTextActionItem(
                    iconRes = DrawableRes2.lizaAlertSiteIcon,
                    descriptionRes = Strings.lizaAlertSiteDescription,
                ) {
                    analyticsTracker.trackLizaAlertSiteClick()
                    findNavController().navigateSafely(SosDirections.actionWebView("https://search-help.example"))
                }
            }
        }
        // The rows are cleared before they are added again, because the adapter field keeps its
        // old rows when the view is rebuilt. Without this, every return to the screen would
        // duplicate all nine rows.
        adapter.clear()
        adapter.addAll(items)
        binding.list.adapter = adapter

        // Emits a Boolean. When it is true, the toggle at position 0 is disabled. A false value
        // changes nothing, so nothing here turns the toggle back on.
        flowViewModel.loadOnboardingStateFlow().observeResult { unreadCount ->
            if (unreadCount) {
                updateFirstItem(false)
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. showOnce decides whether the tutorial actually appears.
        launchTutorialOverlay()
    }

    /**
     * Uses the fragment's lifecycleScope, so the one-second wait is cancelled if the fragment is
     * destroyed first.
     */
    private fun launchTutorialOverlay() = lifecycleScope.launch {
        delay(1000)
        try {
            // A null result means this tutorial should not be shown now, so the coroutine ends
            // without building any steps.
            val fragment: TutorialOverlayFragment = tutorialProvider.showOnce(TutorialScreen.Sos)
                ?: return@launch

            val steps = buildList {
                // Falls back to the first list row when the target view cannot be found
                val target = try {
                    // Pads the highlight by 4 around the toggle. If resolving the anchor throws,
                    // the catch below uses the first visible list child instead.
                    binding.list.findViewById<View>(ResourceIds.sosToggle).anchorWithPadding(padding = 4)
                } catch (e: Exception) {
                    binding.list.getChildAt(0).anchorWithPadding(padding = 4)
                }
                add(
                    TutorialStep(
                        anchor = target,
                        title = Text.factory(Strings.sosTutorialTitle),
                        subtitle = Text.factory(Strings.sosTutorialSubtitle),
                        icon = ImageSource.Resource(DrawableRes2.sosTutorialIcon),
                    ),
                )
            }

            // Uses childFragmentManager, so the overlay belongs to this fragment.
            fragment.showTutorial(childFragmentManager, steps)
        } catch (e: Exception) {
            // The tutorial is optional, so failures are ignored
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Adds the bottom system bar inset to the list and the top inset to the root. The insets
        // are returned unconsumed, so other listeners still get them.
        binding.root.applyInsetsListener { v, insets, _ ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            binding.list.applyPadding(bottom = systemBars.bottom)
            v.applyPadding(top = systemBars.top)
            insets
        }
    }

    private fun showConfirmAlert(title: String, message: String) {
        // The dialog is built only after the member settings arrive, and that Boolean picks the
        // destination of the primary button.
        alertViewModel.getMemberSettings().observeResult { enabled ->
            showAlert {
                this.title = title
                this.message = message
                action(
                    getString(Strings.alertPrimaryText),
                ) {
                    // Each button dismisses the dialog before navigating, so the dialog does not
                    // stay on top of the next screen.
                    dismiss()
                    if (enabled) {
                        // With enabled true this goes to the yes destination, and with false to
                        // the no destination.
                        findNavController().navigateTo(Strings.sosAlertYesDestination)
                    } else {
                        findNavController().navigateTo(Strings.sosAlertNoDestination)
                    }
                }
                secondAction(
                    getString(Strings.alertSecondaryText),
                ) {
                    dismiss()
                    findNavController().navigateTo(
                        Strings.sosAlertSecondaryDestination,
                    )
                }
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached, for example if a click is handled
     * after detach.
     */
    private fun dialNumber(number: String) = dialPhone(requireContext(), number)

    private fun updateFirstItem(toggleState: Boolean) {
        (adapter.getItem(0) as? ToggleActionItem)?.apply {
            setEnabled(toggleState)
        }
        // The row is re-bound even when the cast failed, so the list shows the item's current
        // enabled state.
        adapter.notifyItemChanged(0)
    }
}
