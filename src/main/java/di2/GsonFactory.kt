package di2

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {
    /**
     * A default Gson with no custom adapters or naming policy.
     */
    val instance: yb.a_2.(vb.a_2) -> Gson = {
        GsonBuilder().create()
    }
}
