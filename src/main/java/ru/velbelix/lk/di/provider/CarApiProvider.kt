/*
 * Builds the CarApi Retrofit service for the injector: get() sets up JSON decoding with the
 * injected Gson and lets interface methods return RxJava 2 types. Requests go to the @ApiPath base
 * URL through an OkHttp client that the factory builds with the Authenticator.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.model.data.server.CarApi
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class CarApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    private val authenticator: Authenticator,
    @ApiPath private val serverPath: String
) : Provider<CarApi> {

    override fun get(): CarApi {

        // Nothing is cached, so each get() call builds a new Retrofit and calls
        // okHttpClientFactory.create again; Retrofit throws IllegalArgumentException if serverPath
        // does not end with a slash.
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
            .create(CarApi::class.java)
    }
}
