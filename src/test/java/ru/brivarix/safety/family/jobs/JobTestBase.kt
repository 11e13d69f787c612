package ru.brivarix.safety.family.jobs

import auth.AuthStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import ru.brivarix.safety.family.StartSupport
import stubs.backend.BackendServer

/**
 * What the job tests share: the app's own App (run by StartRunner) with its Koin graph, pointed
 * at the backend stand-in, and a way to sign a phone in and to wait for the app's coroutines.
 */
abstract class JobTestBase {
    companion object {
        lateinit var backend: BackendServer

        /** Before the App (made before @Before) builds its network side on the base URL. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StartSupport.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }

    val koin: Koin get() = GlobalContext.get()

    /** Signs [phone] in on the app's session, as another device would; returns its user id. */
    fun signIn(phone: String): Long {
        koin.get<AuthStore>().accessToken = backend.tokenFor(phone)
        return backend.userIdFor(phone)!!
    }

    fun <T> run(block: suspend () -> T): T = runBlocking { block() }

    /** Runs the main looper until [done] holds, for at most 10 s. */
    fun awaitUntil(done: () -> Boolean) =
        StartSupport.awaitUntil(Duration.ofSeconds(10), Duration.ofMillis(20), done)

    @After
    fun stopApp() = stopKoin()
}
