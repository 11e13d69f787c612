/*
 * Converts a network screen-time DTO into the ScreenTime model by copying each interval's start,
 * end and per-app stats field by field, in input order. It keeps no state between calls.
 */
package app.screentime.mapper

import ru.brivarix.safety.family.network.dto.appusageinfo.UserScreenTimeDto
import usage.ScreenTime
import usage.UsageIntervals
import usage.UsageStats

class ScreenTimeMapper {
    fun mapToScreenTime(userScreenTimeDto: UserScreenTimeDto): ScreenTime {
        val usageIntervalsList: MutableList<UsageIntervals> = mutableListOf()
        userScreenTimeDto.intervals.forEach {
            // The inner it shadows the interval. Each app entry keeps only its package name, name
            // and visible time.
            val usageStats: MutableList<UsageStats> = it.usageStats.map {
                UsageStats(
                    packageName = it.packageName,
                    name = it.name,
                    totalTimeVisible = it.totalTimeVisible
                )
            }.toMutableList()
            val usageIntervals = UsageIntervals(
                timeStart = it.timeStart,
                timeEnd = it.timeEnd,
                usageStats = usageStats
            )
            usageIntervalsList.add(usageIntervals)
        }
        // An empty interval list yields a ScreenTime with an empty list.
        return ScreenTime(usageIntervalsList)
    }
}
