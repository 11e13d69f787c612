/*
 * Shows a dialog with three cards whose clicks write 20, 1 or 4 into a count held by a view model
 * scoped to the main navigation graph's back stack entry. The dialog observes that count and
 * restyles titles, dividers and an icon to mark the current choice. A selected Yandex vendor
 * overrides all of that and leaves only one card showing. A divider row, shown only when Yandex is
 * available, opens vendor selection, and the footer title names the current vendor. The root's
 * bottom padding follows the system bars.
 */
package ru.brivarix.safety.family.main.maptype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.ui.binding.ExpandedCardBinding
import extensions.getColor
import extensions.navigateSafely
import family.FamilyNavDirections
import app.family.di.FamilyViewModel
import app.family.di.MapVendors
import resources.Colors
import app.navigation3.ResourceIds
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import unnamed.MapProviderSelector
import unnamed.MapVendor
import view.applyInsetsListener
import view.setInvisible
import view.setVisible
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class MapTypeDialogFragment : BaseDialogFragment() {

    companion object

    // Shared with the back stack entry of the main navigation graph
    private val viewModel: FamilyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // getBackStackEntry throws if the main graph is not on the back stack, so this must first
        // be read while the dialog is inside that graph. The unsynchronized lazy assumes access
        // from one thread only.
        val viewModelStore = findNavController().getBackStackEntry(ResourceIds.mainNavGraph).viewModelStore
        resolveViewModel(
            FamilyViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        ) as FamilyViewModel
    }

    private val mapTypeStore: MapProviderSelector by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<MapProviderSelector>(MapProviderSelector::class, null, null)
    }

    /**
     * Assigned in onCreateView; any read before that throws.
     */
    private lateinit var binding : ExpandedCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =  ExpandedCardBinding.inflate(inflater, container, false).also {
        binding = it
        // The divider is also the entry to vendor selection, so it shows only when Yandex is
        // available.
        binding.divider.isVisible = mapTypeStore.isYandexAvailable
    }.root

    override fun onStart() {
        super.onStart()

        // Registered again on every start; bottom padding becomes the system-bar inset plus 24dp.
        binding.root.applyInsetsListener(InsetsListener)

        // The click handlers below only write the count, so the restyling the user sees comes
        // through this observer.
        observe(viewModel.countData) {
            updateMapTypeViews(it)
        }

        binding.card.setOnClickListener { viewModel.count = 20 }

        binding.secondaryCard.setOnClickListener { viewModel.count = 1 }

        binding.tertiaryCard.setOnClickListener { viewModel.count = 4 }

        binding.title.setOnClickListener { dismiss() }

        binding.divider.setOnClickListener {
            findNavController().navigateSafely(
                FamilyNavDirections.selectVendor()
            )
        }
        // Set on every start, so the name reflects the vendor chosen on the selection screen once
        // the dialog starts again.
        binding.footerTitle.setText(MapVendors.getMapVendorName(requireContext(), mapTypeStore))
    }

    private fun updateMapTypeViews(count: Int?) {
        // Branches are tried in order, so a Yandex selection wins over any count. A null or
        // unlisted count, for example 3, matches nothing and leaves the views as they were.
        when {
            // None of the count branches makes these hidden views visible again.
            mapTypeStore.selectedVendor == MapVendor.YandexMap -> {
                binding.apply {
                    secondaryCard.setInvisible()
                    caption.setInvisible()
                    tertiaryCard.setInvisible()
                    footerText.setInvisible()
                    card.setVisible()
                    secondaryTitle.setTextColor(getColor(Colors.selectedText))
                }
            }
            // Gives the same styling as the 20 branch: secondary title highlighted and secondary
            // divider shown.
            count == 2 -> {
                binding.secondaryTitle.setTextColor(getColor(Colors.selectedText))
                binding.footerText.setTextColor(getColor(Colors.defaultText))
                binding.caption.setTextColor(getColor(Colors.defaultText))
                binding.secondaryDivider.isVisible = true
                binding.tertiaryDivider.isVisible = false
                binding.icon.isVisible = false
            }
            count == 1 -> {
                binding.caption.setTextColor(getColor(Colors.selectedText))
                binding.secondaryTitle.setTextColor(getColor(Colors.defaultText))
                binding.footerText.setTextColor(getColor(Colors.defaultText))
                binding.secondaryDivider.isVisible = false
                binding.tertiaryDivider.isVisible = true
                binding.icon.isVisible = false
            }
            // This is the only case that shows the icon.
            count == 4 -> {
                binding.footerText.setTextColor(getColor(Colors.selectedText))
                binding.secondaryTitle.setTextColor(getColor(Colors.defaultText))
                binding.caption.setTextColor(getColor(Colors.defaultText))
                binding.secondaryDivider.isVisible = false
                binding.tertiaryDivider.isVisible = false
                binding.icon.isVisible = true
            }
            count == 20 -> {
                binding.secondaryTitle.setTextColor(getColor(Colors.selectedText))
                binding.footerText.setTextColor(getColor(Colors.defaultText))
                binding.caption.setTextColor(getColor(Colors.defaultText))
                binding.secondaryDivider.isVisible = true
                binding.tertiaryDivider.isVisible = false
                binding.icon.isVisible = false
            }
        }
    }
}
