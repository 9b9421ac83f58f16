/*
 * Creates the CommonApi Retrofit proxy on demand, converting bodies with the injected Gson and
 * adapting calls to RxJava 2 types. The HTTP layer is whatever OkHttpClientFactory.create returns
 * for the Authenticator with retryOnConnectionFailure on and needLogging off.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.model.data.server.CommonApi
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class CommonApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    private val authenticator: Authenticator,
    @ApiPath private val serverPath: String
) : Provider<CommonApi> {

    override fun get(): CommonApi {

        // Changing the converter or call adapter here alters only CommonApi; the other providers
        // repeat this chain separately and must be edited on their own.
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
            .create(CommonApi::class.java)
    }
}
