/*
 * Shows the connected-premium screen: a motion-layout header with family avatars above a list of
 * subscription benefits. Each state from the view model's state flow rebuilds the avatars and the
 * adapter's items, and a Loading event from its event flow closes the premium flow. Both flows are
 * collected in the view lifecycle scope. The registered back handler and a tap on the image both
 * move the layout to its Collapsed state.
 */
package ru.brivarix.safety.family.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import avatar.ViewSpec
import app.family.ui2.DividerItem
import app.ui.binding.AvatarListBinding
import events.onEachEvent
import app.expandable.ExpandableAdapter
import expandable.addAll
import extensions.navigateSafely
import view.applyInsetsListener
import view.setPaddings
import family.premium.items.ImageTextItem
import family.premium.items.ToggleItem as OtherTariffsItem
import family.premium.items.StubBindingItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.premium.nav.PremiumCodeDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.premium.PremiumScreenState
import app.premium.PremiumState
import app.premium.SubscriptionListViewModel
import premium.SubscriptionType
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import ui.R
import app.userview.loadAvatar

class ConnectedPremiumFragment : NoBottomBarBaseFragment() {

    override val screenName: String = "premium_connected_screen"
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AvatarListBinding

    /**
     * Created once per fragment instance, so it outlives a destroyed view and is attached again to
     * the new list on each onCreateView.
     */
    private val adapter: ExpandableAdapter = ExpandableAdapter()
    private val viewModel: SubscriptionListViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AvatarListBinding.inflate(inflater, container, false)
        binding.apply {
            // Moves the header to the dropdown state as soon as the view is built.
            root.transitionToState(R.id.connectedPremiumDropdown)
            onBackPress {
                binding.root.transitionToState(R.id.Collapsed)
            }
            image.setOnClickListener { binding.root.transitionToState(R.id.Collapsed) }
            // Keep the list content above the system navigation bar
            list.applyInsetsListener { view, insets, _ ->
                view.setPaddings(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
                // Returning the insets unchanged lets other views still receive them.
                insets
            }
            list.adapter = adapter
        }

        with(viewModel) {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and each recreated view starts its own collector.
            stateFlow.onEach {
                when (it) {
                    is PremiumScreenState.Content -> {
                        binding.avatars.showAvatars(
                            requireContext(),
                            it.users.map { user -> ViewSpec { rm -> rm.loadAvatar(user.name, user.avatar) } }
                        )
                        // Clearing first makes each emission replace the list; without it, two
                        // Content states in a row would show every benefit twice.
                        adapter.clear()
                        adapter.addAll {
                            // One ImageTextItem per benefit, in list order; an empty benefits list
                            // adds none.
                            it.benefits.forEach { b ->
                                item {
                                    ImageTextItem(
                                        drawableRes = b.type.icon,
                                        title = b.title,
                                        description = b.description,
                                    )
                                }
                            }
                            if (it.showOtherTariffs) {
                                // The expandable row appears only when showOtherTariffs is true,
                                // and it gets a child only for Cdp, so for other types it expands
                                // to nothing.
                                expandable(OtherTariffsItem()) {
                                    if (it.subType == SubscriptionType.Cdp) {
                                        item { StubBindingItem() }
                                    }
                                }
                            }
                        }
                    }

                    // An Empty state leaves a single divider in the list; every other state leaves
                    // the list as it was.
                    PremiumScreenState.Empty -> {
                        adapter.clear()
                        adapter.addAll {
                            item { DividerItem() }
                        }
                    }

                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            eventFlow.onEachEvent {
                when (it) {
                    // Only Loading triggers navigation; every other event is ignored.
                    PremiumState.Loading -> {
                        navigateSafely(findNavController(), PremiumCodeDirections.closeFlow())
                    }

                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        return binding.root
    }
}
