/*
 * Produces IndividualApi for injection by building a Retrofit service over the @ApiPath base URL,
 * with Gson parsing and RxJava 2 return types. Requests go through the client that
 * OkHttpClientFactory.create builds around the Authenticator.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.model.data.server.IndividualApi
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class IndividualApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    private val authenticator: Authenticator,
    @ApiPath private val serverPath: String
) : Provider<IndividualApi> {

    override fun get(): IndividualApi {

        // The whole chain runs on every get() call, so a new client is requested from the factory
        // each time; Retrofit requires serverPath to end with a slash and rejects it otherwise.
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
            .create(IndividualApi::class.java)
    }
}
