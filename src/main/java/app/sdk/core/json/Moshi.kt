package app.sdk.core.json

import com.squareup.moshi.Moshi

/**
 * The SDK's one Moshi. It finds the *JsonAdapter classes of the models through
 * @JsonClass(generateAdapter = true).
 */
val moshi: Moshi = Moshi.Builder().build()
