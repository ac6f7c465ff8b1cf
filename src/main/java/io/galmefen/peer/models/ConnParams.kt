/*
 * Holds a connection ID and optional TCP data under their JSON key names.
 */
package io.galmefen.peer.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnParams(
    @Json(name = "data") val data: TcpData?,
    @Json(name = "connectionID") val id: String
)
