/*
 * Checks how BatteryStatusProvider turns the EXTRA_PLUGGED value of the sticky battery broadcast
 * into a PowerSource.
 */
package app.power

import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatteryStatusProviderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Sends a new sticky ACTION_BATTERY_CHANGED before each read, so each read sees only the value
     * just sent.
     */
    private fun sourceWhenPlugged(plugged: Int): PowerSource? {
        @Suppress("DEPRECATION")
        context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        return BatteryStatusProvider(context).currentSource()
    }

    @Test
    fun pluggedValueGivesItsSource() {
        assertEquals(PowerSource.USB, sourceWhenPlugged(BatteryManager.BATTERY_PLUGGED_USB))
        assertEquals(PowerSource.NOT_PLUGGED, sourceWhenPlugged(0))
        // The dock value has no PowerSource, so the provider gives null, which ServiceController
        // treats as a reason to stop.
        assertNull(sourceWhenPlugged(BatteryManager.BATTERY_PLUGGED_DOCK))
    }
}
