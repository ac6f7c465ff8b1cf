/*
 * Checks how ConfigRepository.loadConfig chooses between the config cached in ConfigStore and a
 * fetch from the shared test config server, using the appKey stored in preferences. The server and
 * its request list are shared by every test, so each test compares the request count before and
 * after a load to tell whether a fetch happened.
 */
package app.sdk.storage

import app.log.preferences
import io.galmefen.peer.config.models.Config
import io.galmefen.peer.config.models.ConfigRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = TestConfigServer.server
    private val served = Config("wss://ap.served/", "served-auth", maxUsers = 4)
    private val cached = Config("wss://ap.cached/", "cached-auth")

    /**
     * This runs for each test instance, and registering the same app and key again only overwrites
     * the map entry.
     */
    init {
        server.register(context.packageName, "repo-key", served)
    }

    private fun storeAppKey(appKey: String) {
        context.preferences().edit().putString("appKey", appKey).commit()
    }

    @Test
    fun withoutCacheTheServersConfigIsFetchedAndSaved() {
        storeAppKey("repo-key")

        assertEquals(served, runBlocking { ConfigRepository.loadConfig(context) })

        // The recorded request shows that loadConfig sends the package name as appId, along with
        // the stored key, the platform and the SDK version.
        assertEquals(ConfigRequest(context.packageName, "repo-key", "android", "1.0.0-rc02"), server.requests.last())
        val preferences = ConfigStore(context).preferences
        assertTrue(preferences.getString("config", null)!!.contains("wss://ap.served/"))
        // The save time has to fall within the last minute, which shows that loadConfig stamps
        // configTime with the current time when it saves.
        assertTrue(System.currentTimeMillis() - preferences.getLong("configTime", 0L) < TimeUnit.MINUTES.toMillis(1))
    }

    @Test
    fun freshCacheIsUsedWithoutRequest() {
        storeAppKey("repo-key")
        ConfigStore(context).saveConfig(cached)
        val requestsBefore = server.requests.size

        assertEquals(cached, runBlocking { ConfigRepository.loadConfig(context) })
        // An unchanged request count shows that a just-saved cache is served without a fetch.
        assertEquals(requestsBefore, server.requests.size)
    }

    @Test
    fun staleCacheIsUsedWhenServerRefuses() {
        storeAppKey("refused-key")
        val store = ConfigStore(context)
        store.saveConfig(cached)
        // Moving configTime back seven hours makes the cache stale, so loadConfig asks the server.
        // refused-key is not registered, so the server records the request, answers 403, and the
        // stale cache is returned.
        store.preferences.edit().putLong("configTime", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7)).commit()
        val requestsBefore = server.requests.size

        assertEquals(cached, runBlocking { ConfigRepository.loadConfig(context) })
        assertEquals(requestsBefore + 1, server.requests.size)
    }

    @Test
    fun noAppKeyAndNoCacheGivesNull() {
        // With no appKey and no cached config stored, loadConfig gives null instead of throwing.
        assertNull(runBlocking { ConfigRepository.loadConfig(context) })
    }
}
