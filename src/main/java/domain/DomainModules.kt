package domain

import family.data.FamilyRepository
import family.featurephone.FeaturePhoneRepository
import feedback.FeedbackChannel
import feedback.FeedbackSender
import fenlevel.FamilyGroupSync
import garvavan.GeoEventLoader
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import push.PushRepository
import safety.family.notification.NotificationSettingsRepository

/**
 * Repositories and use cases over the family API that the screens share, one instance each.
 */
private val domainModule = module {
    singleOf(::GeoEventLoader)
    singleOf(::NotificationSettingsRepository)
    singleOf(::FeaturePhoneRepository)
    singleOf(::FamilyRepository)
    singleOf(::FamilyGroupSync)
    singleOf(::FeedbackSender)
    singleOf(::PushRepository)
    single<FeedbackChannel> { family.feedback.FeedbackSender(get()) }
}

/**
 * Module holder App loads: geo events, notification settings, feature-phone members, the family
 * repository, group creation and feedback.
 */
object DomainModules {
    fun getModule(): Module = domainModule
}
