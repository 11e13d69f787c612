package shared

import di.modules.appModule
import org.koin.core.module.Module

/**
 * Module holder App loads: the definitions shared between screens in di/modules (the
 * BitmapChannel that hands picked images from one screen to another).
 */
object SharedModules {
    fun getModule(): Module = appModule
}
