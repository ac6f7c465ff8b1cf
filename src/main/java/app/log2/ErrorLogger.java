/*
 * Declares one method that logs a message with an optional throwable and returns an int.
 */
package app.log2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ErrorLogger {

    int logError(@NotNull String message, @Nullable Throwable e);

}
