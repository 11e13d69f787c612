package di2

import android.content.Context
import sbp.payments.sdk.exception.SbpLibraryNotInitializedException

object ContextProvider {
    /**
     * Throws SbpLibraryNotInitializedException when no context was stored or it has been cleared.
     */
    val instance: yb.a_2.(vb.a_2) -> Context = {
        SbpSdkHolder.contextRef?.get()
            ?: throw SbpLibraryNotInitializedException
    }
}
