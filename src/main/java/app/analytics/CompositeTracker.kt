/*
 * Fans each tracking call out to every engine passed in, in the order given. Event calls are
 * launched as coroutines on Dispatchers.Default, so they return before any engine receives the
 * event. identify instead runs synchronously on the caller's thread. User properties come from the
 * StatusCollector and are collected again for each engine.
 */
package app.analytics

import app.analytics2.AttributesProvider
import app.analytics2.Screen
import auth.AuthStore
import events.AnalyticsEvents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CompositeTracker(
    private val authStore: AuthStore,
    private val userPropertiesCreator: StatusCollector,
    vararg engine: AnalyticsEngine
) : AnalyticsTracker, CoroutineScope {

    /**
     * With an empty vararg, every call reaches no engine.
     */
    private val engines = engine.toList()

    override fun identify(userId: String, ctn: String, userName: String?) {
        engines.forEach {
            it.identify(userId, ctn, userName)
        }
    }

    override fun logEvent(event: Screen, p: AttributesProvider) {
        launch {
            engines.forEach {
                it.logEvent(event = event, values = listOf(p), userProperties = userPropertiesCreator.collect())
            }
        }
    }

    override fun trackNamedEvent(eventName: AnalyticsEvents, vararg p: AttributesProvider) {
        launch {
            // Signed-out users get events without user properties, because the engines receive
            // null through the default argument.
            if (!authStore.isLoggedIn) {
                engines.forEach { engine ->
                    engine.trackEvent(eventName, p.asList())
                }
                return@launch
            }
            engines.forEach { engine ->
                engine.trackEvent(
                    eventName,
                    values = p.asList(),
                    userProperties = userPropertiesCreator.collect()
                )
            }
        }
    }

    override fun logNamedEvent(eventName: AnalyticsEvents, p: AttributesProvider) {
        launch {
            engines.forEach { engine ->
                engine.trackEvent(eventName, values = listOf(p), userProperties = userPropertiesCreator.collect())
            }
        }
    }

    /**
     * No Job is included, so launched coroutines have no parent that could cancel them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default
}
