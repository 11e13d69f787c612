/*
 * Closed set of payment methods, each pairing a fixed title with a caller-given alias; Undefined's
 * alias is empty.
 */
package ru.brivarix.payment.domain

import utils.emptyString

sealed class Payment(
    val title: String,
    val alias: String,
) {
    class Beeline(alias: String): Payment("beeline", alias)
    class Card(alias: String): Payment("card", alias)
    class Sbp(alias: String): Payment("sbp", alias)
    data object Undefined: Payment("undefined", String.emptyString())
}
