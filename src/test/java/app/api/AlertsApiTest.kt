package app.api

import android.app.Application
import app.family.sync.GroupsRepository
import app.permissions.UserLocation
import family.alerts2.AlertsInteractor
import family.feedback.FeedbackSender
import family.places.PlaceRepository
import family.places.PlacesCache
import notification.NotificationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import push.PushRepository
import ru.brivarix.safety.family.network.dto.alert.MessageStatus
import ru.brivarix.safety.family.network.dto.notification.NotificationSettingsDto
import ru.brivarix.safety.family.network.dto.notification.SettingBattery
import ru.brivarix.safety.family.network.dto.notification.SettingFamily
import safety.family.notification.NotificationSettingsRepository

/** SOS and the loud signal, the notifications they become, their read feedback and the notification settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertsApiTest {
    private val backend = BackendHarness()
    private val parent = backend.Device("parent")
    private val child = backend.Device("child")

    @After
    fun tearDown() = backend.close()

    private fun alerts(device: BackendHarness.Device) = AlertsInteractor(
        device.familyApiProvider, device.groupRepository,
        PlaceRepository(device.familyApiProvider, PlacesCache()), backend.devSettings
    )

    private fun family(): Triple<Long, Long, Long> {
        val parentId = parent.signInElsewhere("79161112233")
        val childId = child.signInElsewhere("79164445566")
        val groups = GroupsRepository(parent.familyApiProvider)
        val groupId = backend.run { groups.createGroup("Family") }.id
        backend.run { GroupsRepository(child.familyApiProvider).confirmGroupInvite(groups.getGroupCode(groupId).code) }
        parent.prefsStorage.setGroupId(groupId)
        child.prefsStorage.setGroupId(groupId)
        return Triple(parentId, childId, groupId)
    }

    @Test
    fun sosAndLoudSignalReachTheOtherMemberWhoReadsThem() {
        val (parentId, childId, groupId) = family()
        val now = System.currentTimeMillis()
        val here = UserLocation("fix", childId, 37.61, 55.76, 150.0, 15.0, now / 1000, now / 1000, null, 0.0, 40)
        assertTrue(backend.run { alerts(child).sendSos(here, groupId) }.isNotEmpty())
        assertTrue(backend.run { alerts(parent).sendLoudSignal(childId) }.isNotEmpty())

        val from = now / 1000 - 60
        val to = now / 1000 + 60
        val sos = backend.run { alerts(parent).fetchNotificationsRange(from, to, groupId) }.single { it.type == "Sos" }
        assertEquals(childId, sos.sourceUserProfile!!.id)
        assertEquals(55.76, sos.sourceUserLocation!!.lat!!, 1e-9)
        assertTrue(sos.receiverUserProfile!!.isMe)

        val childAlerts = alerts(child)
        val signal = backend.run { childAlerts.fetchNotificationsRange(from, to, groupId) }.single { it.type == "LoudSignal" }
        assertEquals(parentId, signal.sourceUserProfile!!.id)
        assertEquals(MessageStatus.NOT_RECEIVED, signal.status)

        backend.run { PushRepository(FeedbackSender(child.familyApiProvider)).sendFeedback(signal.id, NotificationStatus.READ) }
        assertEquals(MessageStatus.READ, backend.run { childAlerts.fetchNotifications(signal.id) }!!.status)
    }

    @Test
    fun notificationSettingsAreSavedAndReadBack() {
        val (_, childId, _) = family()
        val settings = NotificationSettingsRepository(parent.familyApiProvider)
        val before = backend.run { settings.getSettings() }
        assertEquals(listOf(SettingBattery(childId, false)), before.battery)
        assertEquals(listOf(SettingFamily(childId, false)), before.family)

        backend.run {
            settings.updateSettings(NotificationSettingsDto(listOf(SettingBattery(childId, true)), emptyList(), before.family))
        }
        val after = backend.run { settings.getSettings() }
        assertEquals(listOf(SettingBattery(childId, true)), after.battery)
        assertEquals(listOf(SettingFamily(childId, false)), after.family)
        val member = backend.run { GroupsRepository(parent.familyApiProvider).getGroups2(true) }.single().users
            .single { it.profile!!.id == childId }
        assertFalse(member.isLowBatteryNotificationEnabled)
        assertTrue(member.isSosNotificationEnabled)
    }
}
