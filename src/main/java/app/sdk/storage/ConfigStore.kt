package app.sdk.storage

import android.content.Context
import android.content.SharedPreferences
import app.sdk.core.json.moshi
import app.log.preferences
import io.galmefen.peer.config.models.Config
import java.util.concurrent.TimeUnit

class ConfigStore(private val context: Context) {
    /**
     * Shared preferences that hold the cached config.
     */
    val preferences: SharedPreferences by lazy { context.preferences() }
    /**
     * Stores [config] as JSON in the app's shared preferences together with the time it was stored.
     * A config that can't be serialized is stored as `null`.
     *
     * Returns `false` if the preferences couldn't be written.
     */
    fun saveConfig(config: Config): Boolean = try {
        // apply() writes asynchronously, so true means the edit was queued, not that it reached
        // disk.
        preferences.edit()
                .putString("config", runCatching { moshi.adapter(Config::class.java).toJson(config) }.getOrNull())
                .putLong("configTime", System.currentTimeMillis())
                .apply()

        true
    } catch (t: Throwable) {
        false
    }

    companion object {
        /**
         * Cache freshness window: 6 hours = 21,600,000 ms.
         */
        internal val maxAgeMillis by lazy { TimeUnit.HOURS.toMillis(6) }
    }
}
