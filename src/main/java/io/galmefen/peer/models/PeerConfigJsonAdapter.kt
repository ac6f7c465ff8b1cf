/*
 * Converts PeerConfig to and from a JSON object with six string keys, all required and non-null.
 * One shared string adapter serves every field. fromJson fills one nullable local per key,
 * whatever order the keys arrive in, and skips unknown keys. After endObject it constructs
 * PeerConfig and throws for the first missing key in constructor order. toJson writes all six keys
 * in the same fixed order.
 */
package io.galmefen.peer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PeerConfigJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PeerConfig>() {
    /**
     * Positions in this list are the when indices in fromJson, so reordering it requires
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientID", "connManagerURL",
            "contract", "peerNsp", "tcpNsp", "tunnelingURL")
    /**
     * Created once and reused for all six fields, though it is looked up under the clientId name.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "clientId")


    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("PeerConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PeerConfig {
        var clientIdString: String? = null
        var connManagerUrlString: String? = null
        var contractString: String? = null
        var peerNspString: String? = null
        var tcpNspString: String? = null
        var tunnelingUrlString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once, naming both the Kotlin property and
                // the JSON key.
                0 -> clientIdString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientId", "clientID", reader)
                1 -> connManagerUrlString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connManagerUrl", "connManagerURL", reader)
                2 -> contractString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contract", "contract", reader)
                3 -> peerNspString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("peerNsp", "peerNsp", reader)
                4 -> tcpNspString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tcpNsp", "tcpNsp", reader)
                5 -> tunnelingUrlString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tunnelingUrl", "tunnelingURL", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value. If several keys are missing, only the first in this
        // argument list is reported, starting with clientID.
        return PeerConfig(clientId = clientIdString ?: throw Util.missingProperty("clientId",
                "clientID", reader), connManagerUrl = connManagerUrlString ?: throw
        Util.missingProperty("connManagerUrl", "connManagerURL", reader), contract =
                contractString ?: throw Util.missingProperty("contract", "contract", reader),
                peerNsp = peerNspString ?: throw Util.missingProperty("peerNsp", "peerNsp",
                        reader), tcpNsp = tcpNspString ?: throw Util.missingProperty("tcpNsp",
                "tcpNsp", reader), tunnelingUrl = tunnelingUrlString ?: throw
                Util.missingProperty("tunnelingUrl", "tunnelingURL", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PeerConfig?) {
        // Null input is rejected rather than written as JSON null, and the message points callers
        // to nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientID")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("connManagerURL")
        stringAdapter.toJson(writer, value_.connManagerUrl)
        writer.name("contract")
        stringAdapter.toJson(writer, value_.contract)
        writer.name("peerNsp")
        stringAdapter.toJson(writer, value_.peerNsp)
        writer.name("tcpNsp")
        stringAdapter.toJson(writer, value_.tcpNsp)
        writer.name("tunnelingURL")
        stringAdapter.toJson(writer, value_.tunnelingUrl)
        writer.endObject()
    }
}
