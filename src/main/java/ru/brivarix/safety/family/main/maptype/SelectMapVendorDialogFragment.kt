/*
 * Shows a bottom sheet listing map vendors as radio cells, marking the one whose type equals the
 * injected selector's selectedVendor. Tapping a cell passes that vendor's type to the selector,
 * then opens the local maps screen; the header's close action navigates up.
 */
package ru.brivarix.safety.family.main.maptype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import text.TextResolver
import ic.AppTheme
import app.navigation3.R
import ui.base.VerticalSpacer
import org.koin.android.ext.android.inject
import theme.FamilyAppTheme
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment
import ui.components.dialog.ModalHeader
import unnamed.MapProviderSelector
import app.family.di.MapVendors
import app.state.RadioButtonCell

class SelectMapVendorDialogFragment : BaseComposeBottomSheetDialogFragment() {
    /**
     * Resolved lazily through Koin on first access, which happens during the first composition of
     * Content.
     */
    private val viewModel by inject<MapProviderSelector>()

    @Composable
    override fun Content() {
        FamilyAppTheme {
            Column {
                ModalHeader(
                    iconBeforeTitle = avatar.R.drawable.ic_close,
                    title = stringResource(id = R.string.map_sources),
                    onClose = {
                        findNavController().navigateUp()
                    },
                )

                Column(
                    modifier = Modifier.background(AppTheme.colors.listBackground)
                ) {
                    // One cell per entry, in the order MapVendors.vendors gives; in each click,
                    // selectVendor runs before navigation to the local maps screen.
                    MapVendors.vendors.forEach { vendor ->
                        RadioButtonCell(
                            selected = viewModel.selectedVendor == vendor.type,
                            text = TextResolver.resolve(vendor.name),
                            onClick = {
                                viewModel.selectVendor(vendor.type, requireContext())
                                findNavController().navigate(R.id.action_selectMapVendorDialogFragment_to_localMapsFragment)
                            }
                        )

                    }

                    // Leaves 20 units of space below the last vendor cell.
                    VerticalSpacer(20)
                }
            }
        }
    }
}
