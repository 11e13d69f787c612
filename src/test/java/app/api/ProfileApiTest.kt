package app.api

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.PowerManager
import app.family.sync.GroupsRepository
import app.userview.UserData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import permissions4.PermissionsCollector
import ru.brivarix.safety.family.profile.data.ProfileRepository

/** The profile name and the device status sent by one member and read by another (ProfileRepository). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileApiTest {
    private val backend = BackendHarness()
    private val parent = backend.Device("parent")
    private val child = backend.Device("child")

    @After
    fun tearDown() = backend.close()

    private fun profiles(device: BackendHarness.Device) = ProfileRepository(
        device.familyApiProvider, device.profileCache, device.groupRepository,
        PermissionsCollector(
            device.permissionsProvider,
            backend.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
            backend.context.getSystemService(Context.POWER_SERVICE) as PowerManager,
            backend.context.packageName
        )
    )

    @Test
    fun aMembersNameAndStatusReachTheFamily() {
        parent.signInElsewhere("79161112233")
        val childId = child.signInElsewhere("79164445566")
        val groups = GroupsRepository(parent.familyApiProvider)
        val groupId = backend.run { groups.createGroup("Family") }.id
        backend.run { GroupsRepository(child.familyApiProvider).confirmGroupInvite(groups.getGroupCode(groupId).code) }

        val edited = backend.run { profiles(child).editProfile("Masha", null) } as UserData
        assertEquals("Masha", edited.name)
        backend.run { profiles(child).sendStatus(power = 15, invisibleMode = true) }

        val status = backend.run { profiles(parent).getStatus(childId) }
        assertEquals(15, status.power)
        assertEquals(true, status.invisibleMode)
        assertFalse(status.permissions!!.isGeolocation)
        val member = backend.run { groups.getGroups2(true) }.single().users.single { it.profile!!.id == childId }
        assertEquals("Masha", member.profile!!.name)
        assertEquals(15, member.profile!!.power)
    }
}
