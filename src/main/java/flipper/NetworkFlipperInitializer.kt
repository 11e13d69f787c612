/*
 * Offers a setup call that takes a Context and a network Flipper plugin and uses neither.
 */
package flipper

import android.content.Context
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

public class NetworkFlipperInitializer {

    public fun setup(context: Context, networkFlipperPlugin: NetworkFlipperPlugin) {
        // Intentionally empty.
    }
}
