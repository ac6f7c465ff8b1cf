/*
 * Four required strings, each bound for Moshi to a JSON key of the same name.
 */
package io.galmefen.peer.config.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigRequest(
    @Json(name = "appId")
    val appId: String,
    @Json(name = "appKey")
    val appKey: String,
    @Json(name = "platform")
    val platform: String,
    @Json(name = "version")
    val version: String
)
