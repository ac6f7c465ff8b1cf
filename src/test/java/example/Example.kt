/*
 * Runs the whole path that a host app triggers. With a config registered on the test server, an
 * appKey in preferences and USB power in the sticky battery broadcast, a POWER_CONNECTED broadcast
 * makes the SDK sync its config and start PeerService. It then prints the power source, the loaded
 * config and whether the service started, without asserting anything.
 */
package example

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import app.log.preferences
import app.power.BatteryStatusProvider
import app.sdk.storage.ConfigRepository
import app.sdk.storage.TestConfigServer
import io.galmefen.peer.config.models.Config
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host app's part, with Robolectric as Android: the SDK syncs its config when the device is
 * plugged in. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        TestConfigServer.server.register(context.packageName, "example-key", Config("wss://ap.example/", "example-auth", maxUsers = 2))

        // apply() updates the in-memory preferences at once, so the receiver's load sees the key.
        context.preferences().edit().putString("appKey", "example-key").apply()
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB))
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))

        // Waits up to 10 seconds and idles the main looper, because the sync runs in an IO
        // coroutine. Peeking leaves the started service in the queue for the final print.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(context).peekNextStartedService() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        println("power source: ${BatteryStatusProvider(context).currentSource()}")
        println("config: ${runBlocking { ConfigRepository.loadConfig(context) }}")
        println("PeerService started: ${shadowOf(context).peekNextStartedService() != null}")
    }
}
