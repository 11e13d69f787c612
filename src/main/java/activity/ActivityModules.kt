package activity

import analytics2.AddMemberAnalytics
import analytics2.FamilyAnalytics
import app.invitation.InvitationAnalytics
import org.koin.core.module.Module
import analytics.AnalyticsTracker
import analytics.ErrorScreenTracker
import app.analytics.ActionStore
import service.FamilyService
import analytics.UserProfileAnalytics
import tracking.ErrorTracker
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.brivarix.safety.family.messaging.firebase.FamilyPushAnalytics

/**
 * Event helpers that MainActivity and the family screens inject: push arrival and taps, joining a
 * family, adding a member. Each wraps the shared AnalyticsTracker, so one instance suffices.
 */
private val activityModule = module {
    singleOf(::FamilyPushAnalytics)
    singleOf(::FamilyAnalytics)
    singleOf(::AddMemberAnalytics)
    singleOf(::InvitationAnalytics)
    singleOf(::AnalyticsTracker)
    singleOf(::ErrorTracker)
    singleOf(::UserProfileAnalytics)
    single<ActionStore> { ErrorScreenTracker(get()) }
    // The connect screens pass their screen name.
    factory { (screenName: String) -> FamilyService(screenName, get()) }
}

/** Module holder App loads: the screen-level analytics helpers. */
object ActivityModules {
    fun getModule(): Module = activityModule
}
