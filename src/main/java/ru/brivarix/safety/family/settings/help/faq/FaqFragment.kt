/*
 * Shows a scrollable FAQ list as a Compose screen inside a fragment. The screen follows the
 * injected FaqViewModel's uiState and shows one of three things: a spinner, an error page, or the
 * list. Tapping an entry opens a details destination that carries that FaqItem. Both the navbar
 * and the error page call back().
 */
package ru.brivarix.safety.family.settings.help.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import ic.AppTheme
import app.navigation3.ResourceIdsGroupV
import app.extensions.navigateSafely
import ui.base.VerticalSpacer
import app.ui.melsafen.MelsaFenSpinner
import org.koin.android.ext.android.inject
import settings.help.faq.FaqViewModel
import settings.help.faq.FaqViewModel.FaqUiState
import theme.MelsafenTheme
import app.ui.Cell
import app.ui.CellData
import melsafen.label.Title
import melsafen.label.TypographySize
import navbar.Navbar
import page.ErrorPage
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem

class FaqFragment : BaseComposeFragment() {

    /**
     * Koin's inject resolves the view model lazily, on first access from Content.
     */
    private val viewModel: FaqViewModel by inject()

    @Composable
    override fun Content() = MelsafenTheme {
        Surface(
            modifier = Modifier
                .background(color = AppTheme.colors.n00)
                .statusBarsPadding()
                .fillMaxSize()
        ) {
            // collectAsState recomposes this block each time uiState emits, so the screen always
            // renders the latest state.
            when (val state = viewModel.uiState.collectAsState().value) {
                is FaqUiState.Content -> FaqContent(state = state.data)
                is FaqUiState.Error -> ErrorPage { back() }
                FaqUiState.Loading -> MelsaFenSpinner()
            }
        }
    }

    @Composable
    fun FaqContent(state: List<FaqItem>) =
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Navbar(onLeftClick = ::back)
            Title(
                title = stringResource(id = ResourceIdsGroupV.faq_title),
                size = TypographySize.L,
                modifier = Modifier.padding(start = 20.dp)
            )
            VerticalSpacer(height = 8)

            // Each row gets a divider except the last: with three items, indices 0 and 1 have one
            // and index 2 does not. A null title is shown as empty text.
            state.forEachIndexed { index, item ->
                Cell(
                    CellData(
                        leftTitle = item.title.orEmpty(),
                        divider = index < state.lastIndex,
                        onClick = { openDetails(item) }
                    )
                )
            }
        }

    private fun openDetails(item: FaqItem) {
        // The whole FaqItem is passed as the navigation argument, so the details screen needs no
        // lookup by id.
        findNavController().navigateSafely(FaqDirections.detailsAction(item))
    }
}
