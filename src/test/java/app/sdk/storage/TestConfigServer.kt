package app.sdk.storage

import app.log.ConfigServer
import app.log.NetworkClients

/**
 * NetworkClients builds Retrofit once, so the tests share one stand-in server.
 */
object TestConfigServer {
    val server: ConfigServer by lazy {
        ConfigServer().also {
            it.start()
            System.setProperty(NetworkClients.BASE_URL_PROPERTY, it.url)
        }
    }
}
