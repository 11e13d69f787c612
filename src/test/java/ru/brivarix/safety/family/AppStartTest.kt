package ru.brivarix.safety.family

import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** App starts (its start-up calls run without stopping it) and every Koin definition resolves. */
@RunWith(StartRunner::class)
@Config(sdk = [35])
class AppStartTest {
    @After
    fun tearDown() {
        // Koin is global to the JVM, while each test gets a new App that starts it again.
        stopKoin()
    }

    @Test
    fun appStartsAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values
            .map { it.beanDefinition }
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .distinct()
        assertTrue(definitions.isNotEmpty())
        val failures = definitions.mapNotNull { definition ->
            try {
                // A screen name for definitions that take one and a SavedStateHandle for view
                // models, as their owners pass them.
                koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf("AppStartTest", SavedStateHandle()) }
                null
            } catch (e: Throwable) {
                val cause = generateSequence(e) { it.cause }.last()
                // A view model that reads its screen's navigation arguments got all its
                // dependencies; only the arguments its screen would pass are missing here.
                if (cause.message.orEmpty().startsWith("Required argument")) null else "$definition: $cause"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
