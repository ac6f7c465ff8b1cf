package app.sdk.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a [ConfigSyncJob] off the main thread when the device is plugged in or unplugged. The
 * broadcast stays pending until the job finishes it.
 */
class PowerChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED -> {
                val pendingResult = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    ConfigSyncJob(context.applicationContext, pendingResult).run()
                }
            }
        }
    }
}
