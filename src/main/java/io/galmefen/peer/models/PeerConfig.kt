/*
 * Holds six required strings read from JSON, and joins either base URL with a namespace string.
 */
package io.galmefen.peer.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeerConfig(
    @Json(name = "clientID") val clientId: String,
    @Json(name = "connManagerURL") val connManagerUrl: String,
    @Json(name = "contract") val contract: String,
    @Json(name = "peerNsp") val peerNsp: String,
    @Json(name = "tcpNsp") val tcpNsp: String,
    @Json(name = "tunnelingURL") val tunnelingUrl: String
) {
    /**
     * Plain concatenation adds no separator: base "a/" and nsp "b" give "a/b", but base "a" gives
     * "ab".
     */
    fun resolveConnManagerUrl(nsp: String): String {
        return "$connManagerUrl$nsp"
    }

    fun resolveTunnelingUrl(nsp: String): String {
        return "$tunnelingUrl$nsp"
    }
}
