/*
 * Checks the Moshi adapters of the config models: defaults for missing fields, the error for a
 * missing or null apUrl, round trips, skipping of unknown keys, and how PeerConfig joins its URLs.
 */
package io.galmefen.peer.models

import app.sdk.core.json.moshi
import com.squareup.moshi.JsonDataException
import io.galmefen.peer.config.models.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JsonModelsTest {
    private val configAdapter = moshi.adapter(Config::class.java)

    @Test
    fun configMissingKillAndMaxUsersTakesDefaults() {
        val config = configAdapter.fromJson("""{"apUrl":"wss://ap/","auth":"tok"}""")
        // When the JSON leaves them out, kill defaults to false and maxUsers defaults to 1.
        assertEquals(Config("wss://ap/", "tok", kill = false, maxUsers = 1), config)
    }

    @Test
    fun configWithoutApUrlThrows() {
        // apUrl is required and cannot be null: both an explicit null and a missing key throw,
        // even when kill is present.
        assertThrows(JsonDataException::class.java) { configAdapter.fromJson("""{"apUrl":null,"auth":"a"}""") }
        assertThrows(JsonDataException::class.java) { configAdapter.fromJson("""{"auth":"a","kill":true}""") }
    }

    @Test
    fun modelsMakeTheRoundTripAndSkipUnknownKeys() {
        val peer = PeerConfig("c", "wss://cm/", "k", "peer", "tcp", "wss://tn/")
        val peerAdapter = moshi.adapter(PeerConfig::class.java)
        assertEquals(peer, peerAdapter.fromJson(peerAdapter.toJson(peer)))

        // Null fields, such as ConnParams' data and TcpData's port, come back as null after a
        // round trip.
        val params = ConnParams(null, "id-1")
        val paramsAdapter = moshi.adapter(ConnParams::class.java)
        assertEquals(params, paramsAdapter.fromJson(paramsAdapter.toJson(params)))

        val tcp = TcpData("h", null)
        val tcpAdapter = moshi.adapter(TcpData::class.java)
        assertEquals(tcp, tcpAdapter.fromJson(tcpAdapter.toJson(tcp)))

        // Key order does not matter, and unknown keys are skipped, including nested arrays and
        // objects.
        assertEquals(ConnParams(TcpData("h", 7), "x"),
                paramsAdapter.fromJson("""{"extra":[1,{"a":2}],"connectionID":"x","data":{"port":7,"host":"h","more":0}}"""))
        assertEquals(Config("u", "a", kill = true, maxUsers = 3),
                configAdapter.fromJson("""{"maxUsers":3,"other":"x","kill":true,"auth":"a","apUrl":"u"}"""))
    }

    @Test
    fun peerUrlsJoinWithNoSeparator() {
        val peer = PeerConfig("c", "wss://cm/", "k", "peer", "tcp", "wss://tn")
        assertEquals("wss://cm/peer", peer.resolveConnManagerUrl("peer"))
        assertEquals("wss://tntcp", peer.resolveTunnelingUrl("tcp"))
    }
}
