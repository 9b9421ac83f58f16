/*
 * Supplies ClientApi to the injector the same way as the other @ApiPath providers: get() builds
 * Retrofit with the injected Gson converter and the RxJava 2 call adapter. The client comes from
 * OkHttpClientFactory with retryOnConnectionFailure on and needLogging off.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.model.data.server.ClientApi
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class ClientApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    private val authenticator: Authenticator,
    @ApiPath private val serverPath: String
) : Provider<ClientApi> {

    override fun get(): ClientApi {

        // No instance is kept between calls; every get() builds a new Retrofit and requests
        // another client from the factory. build() fails with IllegalArgumentException when
        // serverPath lacks a trailing slash.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                okHttpClientFactory.create(
                    authenticator,
                    retryOnConnectionFailure = true,
                    needLogging = false
                )
            )
            .baseUrl(serverPath)
            .build()
            .create(ClientApi::class.java)
    }
}
