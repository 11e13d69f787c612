/*
 * Adds today and yesterday checks to Date, by local calendar day.
 */
package app.phone

import java.util.Date

val Date.isToday: Boolean
    get() = DateUtils.isSameDayAsNow(this)

val Date.isYesterday: Boolean
    get() = DateUtils.isSameDayAsYesterday(this)
