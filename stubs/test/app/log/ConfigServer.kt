// Stand-in for the SDK's config backend (POST sdk/config), which can't be had here: an HTTP server on 127.0.0.1.
package app.log

import app.sdk.core.json.moshi
import io.galmefen.peer.config.models.Config
import io.galmefen.peer.config.models.ConfigRequest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Answers each registered app's [Config] to a [ConfigRequest] that names its appId and appKey.
 * An unknown app gets 403 and a body that isn't a ConfigRequest gets 400.
 */
class ConfigServer {
    private val apps = ConcurrentHashMap<Pair<String, String>, Config>()
    private val server = MockWebServer()

    /**
     * Every well-formed request that reached the server, in order.
     */
    val requests: MutableList<ConfigRequest> = CopyOnWriteArrayList()

    val url: String get() = server.url("/").toString()

    fun register(appId: String, appKey: String, config: Config) {
        apps[appId to appKey] = config
    }

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.method != "POST" || request.path != "/sdk/config") {
            return MockResponse().setResponseCode(404)
        }
        val configRequest = try {
            moshi.adapter(ConfigRequest::class.java).fromJson(request.body.readUtf8())
        } catch (e: Exception) {
            null
        } ?: return MockResponse().setResponseCode(400)
        requests.add(configRequest)
        val config = apps[configRequest.appId to configRequest.appKey]
                ?: return MockResponse().setResponseCode(403)
        return MockResponse()
                .setHeader("Content-Type", "application/json")
                .setBody(moshi.adapter(Config::class.java).toJson(config))
    }
}
