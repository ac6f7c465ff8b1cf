/*
 * Maps each power source to its Android BatteryManager plugged code, kept in the value field.
 */
package app.power;

import android.os.BatteryManager;
import org.jetbrains.annotations.NotNull;

public enum PowerSource {
    AC(BatteryManager.BATTERY_PLUGGED_AC),
    /**
     * Zero is the plugged code that Android reports when the device runs on battery.
     */
    NOT_PLUGGED(0),
    USB(BatteryManager.BATTERY_PLUGGED_USB),
    WIRELESS(BatteryManager.BATTERY_PLUGGED_WIRELESS);

    @NotNull
    public static final Companion companion = new Companion();

    public final int value;

    private PowerSource(int value) {
        this.value = value;
    }

    public static final class Companion {
    }
}
