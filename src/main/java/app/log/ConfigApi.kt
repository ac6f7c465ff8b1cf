/*
 * Retrofit service that posts a config request and returns the decoded config.
 */
package app.log

import io.galmefen.peer.config.models.Config
import io.galmefen.peer.config.models.ConfigRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigApi {
    @POST("sdk/config")
    suspend fun fetchConfig(@Body request: ConfigRequest): Config
}
