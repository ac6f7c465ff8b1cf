/*
 * Peer configuration bound to JSON: two required strings, a kill flag defaulting to false, and a
 * user limit defaulting to 1.
 */
package io.galmefen.peer.config.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(

    @Json(name = "apUrl")
    val apUrl: String,

    @Json(name = "auth")
    val auth: String,

    @Json(name = "kill")
    val kill: Boolean = false,

    @Json(name = "maxUsers")
    val maxUsers: Int = 1
)
