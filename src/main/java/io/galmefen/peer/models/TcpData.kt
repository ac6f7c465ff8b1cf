/*
 * Holds an optional host and port; either may be absent or null.
 */
package io.galmefen.peer.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TcpData(
    @Json(name = "host") val host: String?,
    @Json(name = "port") val port: Int?
)
