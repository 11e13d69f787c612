/*
 * Price-loading states; only Priced carries data, a price and a date, both already strings.
 */
package app.premium

sealed class PriceState {
    internal object Initial : PriceState()
    internal object Processing : PriceState()
    internal object Success : PriceState()
    internal object Failure : PriceState()
    internal class Priced(val price: String, val date: String) : PriceState()
}
