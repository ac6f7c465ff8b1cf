package app.peer

import android.content.Context
import android.content.Intent
import app.power.BatteryStatusProvider
import app.power.PowerSource
import app.sdk.storage.ConfigRepository

object ServiceController {
    /**
     * Starts [PeerService] when there is a config, its kill is false and the device is on external
     * power. Otherwise, with no config, kill set, no power or an unknown source, stops it.
     */
    suspend fun startOrStop(context: Context) {
        val config = ConfigRepository.loadConfig(context)
        val source = BatteryStatusProvider(context).currentSource()
        val intent = Intent(context, PeerService::class.java)
        if (config != null && !config.kill && source != null && source != PowerSource.NOT_PLUGGED) {
            context.startService(intent)
        } else {
            context.stopService(intent)
        }
    }
}
