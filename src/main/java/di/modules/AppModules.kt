/*
 * Koin module that registers one BitmapChannel as a shared singleton.
 */
package di.modules

import app.ui.image.BitmapChannel
import org.koin.dsl.module

val appModule = module {
    single { BitmapChannel() }
}
