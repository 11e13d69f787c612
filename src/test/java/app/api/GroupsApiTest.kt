package app.api

import android.app.Application
import app.family.sync.GroupsRepository
import errors.ErrorData
import family.featurephone.FeaturePhoneRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A family: created, its invite code, a second phone joining by it and leaving (GroupsRepository),
 * and a feature phone joining by the code sent to it (FeaturePhoneRepository).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupsApiTest {
    private val backend = BackendHarness()
    private val parent = backend.Device("parent")
    private val child = backend.Device("child")
    private val parentGroups = GroupsRepository(parent.familyApiProvider)
    private val childGroups = GroupsRepository(child.familyApiProvider)

    @After
    fun tearDown() = backend.close()

    @Test
    fun aSecondPhoneJoinsByTheInviteCodeAndLeaves() {
        val parentId = parent.signInElsewhere("+7 916 111-22-33")
        val childId = child.signInElsewhere("+7 916 444-55-66")

        val created = backend.run { parentGroups.createGroup("Ivanovs") }
        assertEquals(backend.server.groupIdOf("79161112233"), created.id)
        val code = backend.run { parentGroups.getGroupCode(created.id) }
        assertEquals(backend.server.inviteCodeOf(created.id), code.code)
        assertTrue(code.codeValid!! > 0)

        val joined = backend.run { childGroups.confirmGroupInvite(code.code) }
        assertEquals(created.id, joined.groupId)
        assertEquals("Ivanovs", joined.groupName)
        assertEquals(parentId.toString(), joined.inviterUserId)
        val family = backend.run { parentGroups.getGroups2(true) }.single()
        assertEquals(listOf(parentId, childId), family.users.map { it.profile!!.id })
        assertFalse(family.isPremium)

        // The child leaves, as FamilyRefreshViewModel.refreshGroupFamily does with its own id.
        backend.run { childGroups.updateGroupMember(created.id, childId) }
        assertNull(backend.server.groupIdOf("79164445566"))
        assertEquals(listOf(parentId), backend.run { parentGroups.getGroups2(true) }.single().users.map { it.profile!!.id })
    }

    @Test
    fun aFeaturePhoneJoinsByTheCodeItReceivesAndOnlyOnce() {
        parent.signInElsewhere("79161112233")
        val groupId = backend.run { parentGroups.createGroup("Ivanovs") }.id
        parent.prefsStorage.setGroupId(groupId)
        val featurePhones = FeaturePhoneRepository(parent.familyApiProvider, parent.groupRepository)

        val connect = backend.run { featurePhones.connectFeaturePhone("Grandma", 79169998877L) }
        val code = backend.server.lastCodeFor("79169998877")
        assertEquals(code.length, connect.codeLength)
        val joined = backend.run { featurePhones.confirmFeaturePhone(connect.confirmationToken, code) }
        assertEquals("Grandma", joined.userName)
        assertEquals(backend.server.userIdFor("79169998877"), joined.userId.toLong())
        assertEquals(groupId, backend.server.groupIdOf("79169998877"))

        try {
            backend.run { featurePhones.connectFeaturePhone("Grandma", 79169998877L) }
            fail("a feature phone joined a second time")
        } catch (e: Exception) {
            assertEquals(40074, (backend.errorHandler.handle(e) as ErrorData.CodeError).error.errorCode)
        }
    }

    @Test
    fun anUnknownInviteCodeIsTheAppsWrongCodeError() {
        child.signInElsewhere("79164445566")
        try {
            backend.run { childGroups.confirmGroupInvite("000000") }
            fail("an unknown code was accepted")
        } catch (e: Exception) {
            assertEquals(40009, (backend.errorHandler.handle(e) as ErrorData.CodeError).error.errorCode)
        }
    }
}
