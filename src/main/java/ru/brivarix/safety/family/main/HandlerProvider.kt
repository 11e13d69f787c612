/*
 * Creates a new Handler bound to the main looper on every call.
 */
package ru.brivarix.safety.family.main

import android.os.Handler
import android.os.Looper

object HandlerProvider : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
