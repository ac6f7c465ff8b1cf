package app.sdk.storage

import android.content.Context
import android.util.Log
import app.json.ApiHolder
import app.sdk.core.json.moshi
import app.log.preferences
import io.galmefen.peer.config.models.Config
import io.galmefen.peer.config.models.ConfigRequest

/**
 * Mediates the [Config] fetch lifecycle.
 *
 * NOTE: Network errors are caught and logged in [fetchConfigOrNull], and cache read errors
 * result in `null`, so [loadConfig] returns `null` instead of failing when no config is available.
 */
object ConfigRepository {
    /**
     * Fetches config from the backend and stores it with [ConfigStore].
     *
     * Throws if no app key is stored or the request fails; errors are handled by the caller
     * (e.g. [fetchConfigOrNull]).
     */
    private suspend fun fetchConfigFromNetwork(context: Context): Config {
        val packageName = context.packageName
        // Without a stored appKey the fetch throws here, and fetchConfigOrNull turns that into
        // null.
        val appKey = context.preferences().getString("appKey", null)
                ?: throw IllegalArgumentException("SDK is not enabled")

        val request = ConfigRequest(packageName, appKey, "android", "1.0.0-rc02")
        val response = ApiHolder.api.fetchConfig(request)
        // The save result is ignored, so the fetched config is returned even if caching failed.
        ConfigStore(context).saveConfig(response)

        return response
    }

    private suspend fun fetchConfigOrNull(context: Context): Config? {
        return try {
            fetchConfigFromNetwork(context)
        } catch (t: Throwable) {
            Log.e("PeerSdk", "Failed to fetch config from network", t)
            null
        }
    }

    /**
     * This function attempts to load the config as follows:
     *
     * * Loads the config from cache if it isn't older than [ConfigStore.maxAgeMillis]. If loaded, then return.
     * * Fetches the config from network. If loaded, then return.
     * * Attempts to load the config from cache regardless of when it was stored.
     */
    suspend fun loadConfig(context: Context): Config? {
        // A fresh cache avoids the request. A stale cache is used only after the network attempt
        // gives null.
        return readCachedConfig(context, true)
                ?: fetchConfigOrNull(context)
                ?: readCachedConfig(context, false)
    }


    /**
     * Reads the cached config. With [checkAge], returns `null` when the cached config is too old.
     * Any read or parse error results in `null`.
     */
    private fun readCachedConfig(context: Context, checkAge: Boolean): Config? {
        val store = ConfigStore(context)
        return try {
            // A missing configTime reads as 0, so the elapsed time is huge and the cache counts as
            // stale. For example, a config stored 7 h ago gives 25,200,000 ≥ 21,600,000 ms, so it
            // needs a refresh.
            val needsRefresh = checkAge && (System.currentTimeMillis() - store.preferences.getLong("configTime", 0L))
                    .let { elapsedTime -> elapsedTime >= ConfigStore.maxAgeMillis }
            if (needsRefresh) {
                return null
            }

            // A missing entry gives null, as does a config stored as null when serialization
            // failed.
            store.preferences.getString("config", null)?.let { moshi.adapter(Config::class.java).fromJson(it) }
        } catch (t: Throwable) {
            null
        }
    }
}
