/*
 * Lists four currencies, each tied to a string resource holding its display symbol.
 */
package ru.brivarix.safety.core.money

import androidx.annotation.StringRes
import res.R

enum class Currency(@StringRes val symbol: Int) {
    RUB(R.string.rub),
    EUR(R.string.eur),
    USD(R.string.usd),
    GBP(R.string.gbp);

    companion object
}
