/*
 * Converts Config to and from JSON with Moshi, reading the four keys through shared String,
 * Boolean and Int adapters. While reading, fromJson uses a bitmask to track which defaulted fields
 * the input supplied. When both are present it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, which is looked up once by reflection and cached, so
 * omitted fields get their declared defaults.
 */
package io.galmefen.peer.config.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Config>() {
    /**
     * Key order fixes the indices selectName returns: 0 apUrl, 1 auth, 2 kill, 3 maxUsers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apUrl", "auth", "kill",
            "maxUsers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "apUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "kill")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "maxUsers")

    /**
     * Cached synthetic constructor; volatile so a lookup made on one thread is visible to others,
     * and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Config>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Config").append(')')
    }

    override fun fromJson(reader: JsonReader): Config {
        var apUrl: String? = null
        var auth: String? = null
        var kill: Boolean = false
        var maxUsers: Int = 0
        // Every bit starts set, meaning "use the default"; bit 2 (kill) and bit 3 (maxUsers) are
        // cleared as each key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    apUrl = stringAdapter.fromJson(reader)
                    if (apUrl == null) {
                        // An explicit JSON null fails here at once; an absent key fails only after
                        // the object ends, via missingProperty.
                        throw Util.unexpectedNull("apUrl", "apUrl", reader)
                    }
                }
                1 -> {
                    auth = stringAdapter.fromJson(reader)
                    if (auth == null) {
                        throw Util.unexpectedNull("auth", "auth", reader)
                    }
                }
                2 -> {
                    kill = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("kill", "kill", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    maxUsers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxUsers",
                            "maxUsers", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both kill and maxUsers were read. Input
        // with only apUrl and auth leaves mask0 at -1 and takes the reflective path.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Config(
                apUrl = apUrl ?: throw Util.missingProperty("apUrl", "apUrl", reader),
                auth = auth ?: throw Util.missingProperty("auth", "auth", reader),
                kill = kill,
                maxUsers = maxUsers
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Parameter types mirror the synthetic signature: the four properties, the int
                // mask, then the marker, which is passed as null below.
                localConstructor = Config::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // With bit 3 still set, the constructor ignores the placeholder 0 in maxUsers and
            // applies the default of 1.
            return localConstructor.newInstance(
                apUrl ?: throw Util.missingProperty("apUrl", "apUrl", reader),
                auth ?: throw Util.missingProperty("auth", "auth", reader),
                kill,
                maxUsers,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field, defaults included, in declaration order; a null Config throws instead of
     * writing null.
     */
    override fun toJson(writer: JsonWriter, value_: Config?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apUrl")
        stringAdapter.toJson(writer, value_.apUrl)
        writer.name("auth")
        stringAdapter.toJson(writer, value_.auth)
        writer.name("kill")
        booleanAdapter.toJson(writer, value_.kill)
        writer.name("maxUsers")
        intAdapter.toJson(writer, value_.maxUsers)
        writer.endObject()
    }
}
