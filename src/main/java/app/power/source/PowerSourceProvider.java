/*
 * Supplies the current power source, which may be null, as annotated.
 */
package app.power.source;

import app.power.PowerSource;
import org.jetbrains.annotations.Nullable;

public interface PowerSourceProvider {

    @Nullable
    PowerSource currentSource();

}
