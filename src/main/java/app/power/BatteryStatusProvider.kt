/*
 * Reports the current power source by asking each provider in order and taking the first result
 * that mapTry keeps.
 */
package app.power

import android.content.Context
import app.log.mapTry
import app.power.source.BatteryIntentSource
import app.power.source.BatteryManagerSource
import app.power.source.PowerSourceProvider

internal class BatteryStatusProvider(context: Context): PowerSourceProvider {
    /**
     * BatteryManagerSource is listed first, so it takes precedence over BatteryIntentSource.
     */
    private val sources = listOf(
            BatteryManagerSource(context),
            BatteryIntentSource(context))

    override fun currentSource(): PowerSource? {
        return sourceSequence().mapTry { it.currentSource() }.firstOrNull()
    }

    /**
     * Lazy, so later providers run only if earlier ones yield nothing.
     */
    internal fun sourceSequence(): Sequence<PowerSourceProvider> {
        return sources.asSequence();
    }
}
