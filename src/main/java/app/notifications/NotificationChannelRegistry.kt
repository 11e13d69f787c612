/*
 * Maps a channel name string to the ChannelConfig that should carry it. The object for each
 * channel is built once, when the registry is created, and channelFor returns the same instance
 * every time. The special sounds come from SosChannel and LoudSignalChannel. The other kinds use
 * ResourceChannel with the default notification sound, each given its own id and a name from a
 * string resource.
 */
package app.notifications

import android.content.Context
import app.resources.ResourceManager
import app.navigation3.ResourceIdsGroupV

class NotificationChannelRegistry(
    applicationContext: Context,
    resourceManager: ResourceManager
) {
    /**
     * Creating these objects does not call createChannel, so nothing is registered with the system
     * here.
     */
    private val sosChannel = SosChannel(applicationContext, resourceManager)
    private val loudChannel = LoudSignalChannel(applicationContext, resourceManager)
    private val checkInPlaceChannel =
        ResourceChannel("KINBERY_NOTIFICATION_SOS_CHECK_IN_PLACE", ResourceIdsGroupV.notification_sos_check_in_place, resourceManager)
    private val checkOutPlaceChannel =
        ResourceChannel("KINBERY_NOTIFICATION_CHECK_OUT_PLACE", ResourceIdsGroupV.notification_check_out_place, resourceManager)
    private val joiningGroupChannel =
        ResourceChannel("KINBERY_NOTIFICATION_JOINING_GROUP", ResourceIdsGroupV.notification_joining_group, resourceManager)
    private val leavingGroupChannel =
        ResourceChannel("KINBERY_NOTIFICATION_LEAVING_GROUP", ResourceIdsGroupV.notification_leaving_group, resourceManager)
    private val lowBatteryChannel =
        ResourceChannel("KINBERY_NOTIFICATION_LOW_BATTERY", ResourceIdsGroupV.notification_low_battery, resourceManager)
    private val othersChannel =
        ResourceChannel("OTHERS_CHANNEL_ID", ResourceIdsGroupV.notification_others, resourceManager)

    /**
     * The match is exact and case-sensitive, so "Sos" returns sosChannel, while "sos", null or any
     * unknown name falls back to othersChannel with id OTHERS_CHANNEL_ID.
     */
    fun channelFor(channel: String?): ChannelConfig {
        return when (channel) {
            "LoudSignal" -> loudChannel
            "Sos" -> sosChannel
            "CheckInPlace" -> checkInPlaceChannel
            "CheckOutPlace" -> checkOutPlaceChannel
            "JoiningGroup" -> joiningGroupChannel
            "LeavingGroup" -> leavingGroupChannel
            "LowBattery" -> lowBatteryChannel
            else -> othersChannel
        }
    }
}
