package app.log

import app.sdk.core.json.moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NetworkClients {
    /**
     * The system property that sets the config server's base URL; the URL below is its default.
     */
    const val BASE_URL_PROPERTY = "peer.api.baseUrl"

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * Built on first use and shared, and routes all requests through the single lazily built
     * okHttpClient.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.peersdk.example/"))
                .client(okHttpClient)
                .build()
    }
}
