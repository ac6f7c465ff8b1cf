package app.log

import app.sdk.core.json.moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NetworkClients {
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
                .baseUrl("https://api.peersdk.example/")
                .client(okHttpClient)
                .build()
    }
}
