/*
 * Reads the plug state from the sticky battery-changed broadcast and maps it to a PowerSource.
 */
package app.power.source

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.power.PowerSource

internal open class BatteryIntentSource(context: Context) : PowerSourceProvider {
    /**
     * Fetched once and cached, so later calls read the same snapshot.
     */
    private val batteryIntent: Intent? by lazy {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun currentSource(): PowerSource? {
        val batteryStatus = batteryIntent ?: return null
        // Yields -1 when the extra is absent.
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

        // Only the first four enum constants are candidates, and no match yields null.
        return PowerSource.values()
                .take(4)
                .find { it.value == status }
    }
}
