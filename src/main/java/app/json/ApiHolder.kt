package app.json

import app.log.ConfigApi
import app.log.NetworkClients

object ApiHolder {
    /**
     * Made once, on first use, from the shared [NetworkClients.retrofit].
     */
    val api: ConfigApi by lazy { NetworkClients.retrofit.create(ConfigApi::class.java) }
}
