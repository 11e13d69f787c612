package safety

import di4.getModules
import org.koin.core.module.Module

/**
 * Module holder App loads: the premium and payment definitions of di4 (subscription loading,
 * card and SBP payment, paywall and premium view models).
 */
object SafetyModules {
    fun getModule(): Module = getModules()
}
