package ru.brivarix.safety.family.jobs

import app.family.sync.GroupsRepository
import invite.InviteViewModel
import invite.InviteViewModel.InviteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.brivarix.safety.family.StartRunner

/** The invite screen's view model, as Koin builds it: a family's code entered joins that family. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class JoinByCodeJobTest : JobTestBase() {
    @Test
    fun enteringAFamilysCodeJoinsItOnTheBackend() {
        signIn("79161112233")
        val groupId = run { koin.get<GroupsRepository>().createGroup("Family") }.id
        val code = backend.inviteCodeOf(groupId)!!

        signIn("79162223344")
        val vm = koin.get<InviteViewModel>()
        val events = mutableListOf<InviteState>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
        vm.joinFamily(code)
        awaitUntil { events.isNotEmpty() }

        val shown = events.single() as InviteState.InviteResultShown
        assertEquals(groupId, shown.inviteResult.group.groupId)
        assertEquals(groupId, backend.groupIdOf("79162223344"))
    }
}
