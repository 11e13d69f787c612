/*
 * Formats an amount with space-grouped thousands and a comma decimal separator, and can append the
 * currency's symbol from string resources.
 */
package app.money

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import ru.brivarix.safety.core.money.Currency

data class Money(val amount: Double, val currency: Currency) {

    fun formatWithSymbol(context: Context) = "${formatAmount()} ${context.getString(currency.symbol)}"
    fun formatAmount(): String {
        val symbols = DecimalFormatSymbols()
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = ','
        val formatter = DecimalFormat("###,##0.00", symbols)
        // Two decimals are always printed, then ",00" is removed: 1234.5 gives "1 234,50" and
        // 1234.0 gives "1 234".
        return formatter.format(amount).replace(",00", "")
    }
}
