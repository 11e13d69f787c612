package family

import app.family.di.elleDex
import org.koin.core.module.Module
import org.koin.dsl.module
import elledex.appModule as familyGraphModule

/**
 * Module holder App loads for the family feature: it joins app/family/di's elleDex (family view
 * model, map provider selector) and the elledex module (groups repository, FenleVelManager,
 * UsersInfoViewModel), so both load through one entry.
 */
object FamilyModule {
    private val module = module { includes(elleDex, familyGraphModule) }

    fun getElleDex(): Module = module
}
