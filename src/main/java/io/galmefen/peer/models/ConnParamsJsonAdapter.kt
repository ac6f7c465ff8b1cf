/*
 * Converts ConnParams to and from a JSON object with the keys "data" and "connectionID". Reading
 * walks the object once, keeps each known key's value in a local and skips the rest, then builds
 * the object only after endObject. Writing emits both keys in a fixed order, and data is passed to
 * its adapter even when it is null.
 */
package io.galmefen.peer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnParamsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ConnParams>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is "data" and 1 is
     * "connectionID".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "connectionID")
    private val nullableTcpDataAdapter: JsonAdapter<TcpData?> =
            moshi.adapter(TcpData::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")


    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ConnParams").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ConnParams {
        var dataNullable: TcpData? = null
        var idString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataNullable = nullableTcpDataAdapter.fromJson(reader)
                // An explicit null for connectionID fails at once, while a missing key is only
                // caught after the loop.
                1 -> idString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "connectionID", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, its last value wins.
        return ConnParams(data = dataNullable, id = idString ?: throw
        Util.missingProperty("id", "connectionID", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableTcpDataAdapter.toJson(writer, value_.data)
        writer.name("connectionID")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
