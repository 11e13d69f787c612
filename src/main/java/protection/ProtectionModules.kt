package protection

import family.premium.di.premiumModule
import org.koin.core.module.Module

/**
 * Module holder App loads: family/premium/di's permission definitions (the context-bound
 * permission requester under both its types and LocationPermissionViewModel).
 */
object ProtectionModules {
    fun getModules(): Module = premiumModule
}
