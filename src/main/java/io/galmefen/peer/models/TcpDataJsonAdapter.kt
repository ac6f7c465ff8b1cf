/*
 * Converts TcpData to and from a JSON object with optional "host" and "port" keys. Unlike the
 * other model adapters, no field is required. fromJson accepts missing, null or unknown keys and
 * returns a TcpData for any object, possibly with both fields null.
 */
package io.galmefen.peer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TcpDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TcpData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "host")
    /**
     * Uses the boxed Integer type so that a null port can be read and written.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "port")


    override fun toString(): String {
        // Capacity 29 is the exact length of the resulting string.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("TcpData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TcpData {
        var hostNullable: String? = null
        var portNullable: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hostNullable = nullableStringAdapter.fromJson(reader)
                1 -> portNullable = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit null both yield null, so the two cases cannot be told
        // apart afterward.
        return TcpData(host = hostNullable, port = portNullable)
    }

    override fun toJson(writer: JsonWriter, value_: TcpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("port")
        nullableIntAdapter.toJson(writer, value_.port)
        writer.endObject()
    }
}
