/*
 * Maps a promo status DTO to a Promo, turning its timestamps into dates through
 * DateUtils.fromSeconds; a missing start stays null.
 */
package app.promo

import app.phone.DateUtils
import ru.brivarix.safety.family.network.dto.premium.PromoStatusDto

fun PromoStatusDto.toPromo(): Promo {
    return Promo(
        partner = partner,
        validTo = DateUtils.fromSeconds(validTo),
        validFrom = validFrom?.let { DateUtils.fromSeconds(it) }
    )
}
