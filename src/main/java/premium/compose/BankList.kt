package premium.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.Search
import app.ui.CellWithImage
import image.ImageSourceFactory
import sbp.payments.sdk.entity.BankDictionary
import theme.AppTheme

/**
 * The SBP banks to pay with: a search field above one row per bank (its logo and name). Each
 * change of the search text goes to [onQuery], which filters [banks] for the next call; a tap on
 * a row calls [onBankClick] with that bank.
 */
@Composable
fun BankList(
    banks: List<BankDictionary>,
    onQuery: (String) -> Unit,
    onBankClick: (BankDictionary) -> Unit
) {
    // The typed text lives here, so it survives recomposition with a filtered list.
    var query by rememberSaveable { mutableStateOf("") }
    Column(modifier = Modifier.background(AppTheme.colors.background)) {
        Search(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            value = query,
            isClearVisible = query.isNotEmpty(),
            onValueChange = {
                query = it
                onQuery(it)
            }
        )
        LazyColumn {
            items(banks) { bank ->
                CellWithImage(
                    leftImage = ImageSourceFactory.fromUrl(bank.logoURL),
                    leftTitle = bank.bankName,
                    onClick = { onBankClick(bank) }
                )
            }
        }
    }
}
