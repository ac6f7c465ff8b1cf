/*
 * Subclass of the intent-based source that keeps its power-source lookup and lazily obtains the
 * BatteryManager service.
 */
package app.power.source

import android.annotation.TargetApi
import android.content.Context
import android.os.BatteryManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class BatteryManagerSource(context: Context) : BatteryIntentSource(context) {

    private val batteryManager: BatteryManager? by lazy {
        // A thrown error, or a service of another type, leaves the value null.
        try {
            (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
        } catch (t: Throwable) {
            null
        }
    }
}
