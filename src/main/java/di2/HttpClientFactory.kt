package di2

import ia.z_2
import java.util.concurrent.TimeUnit

object HttpClientFactory {
    /**
     * All three builder settings take the same 60-second value.
     */
    val instance: yb.a_2.(vb.a_2) -> z_2 = {
        z_2.a_2()
            .c(60, TimeUnit.SECONDS)
            .I(60, TimeUnit.SECONDS)
            .H(60, TimeUnit.SECONDS)
            .b()
    }
}
