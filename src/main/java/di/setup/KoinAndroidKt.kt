/*
 * Adds the given Context to the container as a singleton and returns the builder for chaining. An
 * Application is declared as Application with includeClass(Context::class); any other Context is
 * declared only as Context.
 */
package di.setup

import android.app.Application
import android.content.Context
import app.builder.includeClass
import app.builder.module
import app.config.ContainerBuilder
import logging.LogLevel

fun ContainerBuilder.declareAndroidContext(androidContext: Context) =

    apply {

        if (container.logger.isAt(LogLevel.INFO)) container.logger.info("[init] declare Android Context")

        if (androidContext is Application) {

            container.loadModules(listOf(module {
                single<Application> {
                    androidContext
                }.includeClass(Context::class)
            }))

        } else {

            container.loadModules(listOf(module {
                single<Context> {
                    androidContext
                }
            }))

        }

    }
