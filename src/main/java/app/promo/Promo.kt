/*
 * Holds a partner promotion's end date and optional start date, with value equality and hashing
 * over all three fields.
 */
package app.promo

import java.util.Date

class Promo(val partner: String, val validTo: Date, private val validFrom: Date?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Promo) return false
        if (partner != other.partner) return false
        if (validTo != other.validTo) return false
        if (validFrom != other.validFrom) return false
        return true
    }

    override fun hashCode(): Int {
        var result = partner.hashCode()
        result = 31 * result + validTo.hashCode()
        // A null start date hashes as 0, which matches equals, since equals treats two null start
        // dates as equal.
        result = 31 * result + (validFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Promo(partner=$partner, validTo=$validTo, validFrom=$validFrom)"
    }
}
