package app.analytics

import app.analytics2.AttributesProvider

/**
 * Builds the user-properties snapshot (plan, permissions, family, stand) sent with analytics
 * events; implemented by analytics.UserStatusCollector.
 */
interface StatusCollector {
    suspend fun collect(): AttributesProvider
}
