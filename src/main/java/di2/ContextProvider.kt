/*
 * Supplies the Context from SbpSdkHolder.contextRef, throwing SbpLibraryNotInitializedException
 * when the reference or its referent is null.
 */
package di2

import android.content.Context
import org.koin.core.definition.Definition
import sbp.payments.sdk.exception.SbpLibraryNotInitializedException

object ContextProvider {
    val instance: Definition<Context> = {
        SbpSdkHolder.contextRef?.get()
            ?: throw SbpLibraryNotInitializedException
    }
}
