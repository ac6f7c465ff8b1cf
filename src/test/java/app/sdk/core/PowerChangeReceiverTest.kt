/*
 * Drives PowerChangeReceiver under Robolectric against the shared test config server and checks
 * whether the config sync starts or stops PeerService. Each test registers a config under its own
 * app key, stores that key in preferences and sets the sticky battery state before sending a power
 * broadcast. The receiver does its work in an IO coroutine, so the test must wait for the outcome
 * rather than read it right after the broadcast.
 */
package app.sdk.core

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import app.log.preferences
import app.peer.PeerService
import app.sdk.storage.TestConfigServer
import io.galmefen.peer.config.models.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PowerChangeReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    private val peerService = PeerService::class.java.name

    private fun prepare(appKey: String, kill: Boolean, plugged: Int) {
        TestConfigServer.server.register(context.packageName, appKey, Config("wss://ap/", "auth", kill = kill))
        // commit() writes the key synchronously, so it is already stored when the receiver's sync
        // reads it.
        context.preferences().edit().putString("appKey", appKey).commit()
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
    }

    /**
     * Sends [action] and waits for the config sync to start or stop a service; gives which one.
     */
    private fun syncAfter(action: String): String {
        context.sendBroadcast(Intent(action))
        val application = shadowOf(context)
        // The sync finishes on another thread, so this polls for up to 10 seconds and idles the
        // main looper to run work posted to it.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Starts are checked before stops, and the first one seen decides the result.
            application.nextStartedService?.let { return "started ${it.component?.className}" }
            application.nextStoppedService?.let { return "stopped ${it.component?.className}" }
            Thread.sleep(20)
        }
        throw AssertionError("no config sync ran after $action")
    }

    @Test
    fun powerConnectedStartsPeerService() {
        prepare("live-key", kill = false, plugged = BatteryManager.BATTERY_PLUGGED_USB)
        assertEquals("started $peerService", syncAfter(Intent.ACTION_POWER_CONNECTED))
    }

    @Test
    fun killStopsPeerService() {
        prepare("killed-key", kill = true, plugged = BatteryManager.BATTERY_PLUGGED_AC)
        // With kill set, the service is stopped even though AC power is plugged in.
        assertEquals("stopped $peerService", syncAfter(Intent.ACTION_POWER_DISCONNECTED))
    }

    @Test
    fun unpluggedStopsPeerService() {
        prepare("unplugged-key", kill = false, plugged = 0)
        assertEquals("stopped $peerService", syncAfter(Intent.ACTION_POWER_DISCONNECTED))
    }
}
