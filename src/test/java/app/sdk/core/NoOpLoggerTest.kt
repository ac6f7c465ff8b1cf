/*
 * Checks that NoOpLogger.logError returns zero for a message with an exception.
 */
package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Test

class NoOpLoggerTest {
    @Test
    fun logErrorGivesZero() {
        assertEquals(0, NoOpLogger.logError("failed", IllegalStateException()))
    }
}
