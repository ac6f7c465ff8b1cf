package app.peer

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The SDK's service. ServiceController starts and stops it; the peer work is not part of this code.
 */
class PeerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
