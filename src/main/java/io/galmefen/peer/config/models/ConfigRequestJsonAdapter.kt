/*
 * Converts ConfigRequest to and from JSON with Moshi, routing all four fields through a single
 * String adapter. fromJson collects the values into nullable locals while scanning the object in
 * any key order. It builds the object only after endObject. Because every field is required and
 * none has a default, it needs no bitmask or reflective constructor.
 */
package io.galmefen.peer.config.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConfigRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigRequest>() {
    /**
     * Indices from selectName: 0 appId, 1 appKey, 2 platform, 3 version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "appKey", "platform",
            "version")

    /**
     * One String adapter is shared by all four fields, since each is a non-null string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "appId")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ConfigRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ConfigRequest {
        var appId: String? = null
        var appKey: String? = null
        var platform: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        // A key that is present but null throws unexpectedNull right away, before
                        // the rest of the object is read.
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                }
                1 -> {
                    appKey = stringAdapter.fromJson(reader)
                    if (appKey == null) {
                        throw Util.unexpectedNull("appKey", "appKey", reader)
                    }
                }
                2 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                3 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Any value still null here was absent from the input and throws missingProperty; for
        // example {"appId":"a","appKey":"b","platform":"c"} fails on version.
        return ConfigRequest(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            appKey = appKey ?: throw Util.missingProperty("appKey", "appKey", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * Writes all four keys in fixed order; a null value throws, so callers that need nullable
     * output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ConfigRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("appKey")
        stringAdapter.toJson(writer, value_.appKey)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
