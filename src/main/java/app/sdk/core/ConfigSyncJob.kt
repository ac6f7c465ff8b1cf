package app.sdk.core

import android.content.BroadcastReceiver.PendingResult
import android.content.Context
import app.peer.ServiceController
import kotlinx.coroutines.delay

/**
 * Waits briefly, updates the service state and then finishes the pending broadcast.
 */
class ConfigSyncJob(private val context: Context, private val pendingResult: PendingResult) {
    /**
     * The delay runs before the state update; finish() comes last so the broadcast stays pending
     * until the update has run.
     */
    suspend fun run() {
        delay(DELAY_MS)
        ServiceController.startOrStop(context)
        pendingResult.finish()
    }

    private companion object {
        const val DELAY_MS: Long = 100
    }
}
