/*
 * Koin definition producing a Gson with default GsonBuilder settings.
 */
package di2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.definition.Definition

object GsonFactory {
    val instance: Definition<Gson> = {
        GsonBuilder().create()
    }
}
