/*
 * Passes the level from a battery broadcast to the CounterSource taken from Koin's global
 * container.
 */
package app.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import org.koin.core.context.GlobalContext

class BatteryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val counter = GlobalContext.get().get<CounterSource>()
        val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        // -1 marks a missing extra and becomes null, so setCount reads the capacity itself.
        counter.setCount(level.takeIf { it != -1 })
    }
}
