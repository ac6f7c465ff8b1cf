/*
 * Error logger that discards every message and always returns 0.
 */
package app.sdk.core

import app.log2.ErrorLogger

object NoOpLogger: ErrorLogger {
    override fun logError(message: String, throwable: Throwable?): Int {
        return 0
    }
}
