/*
 * Supplies UserApi by turning the interface into a Retrofit proxy: Gson converts bodies, and the
 * RxJava 2 adapter lets methods return reactive types. Calls reach the @ApiPath server through an
 * OkHttp client created with the Authenticator.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.ApiPath
import ru.velbelix.lk.model.data.server.UserApi
import ru.velbelix.lk.model.data.server.client.Authenticator
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class UserApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    private val authenticator: Authenticator,
    @ApiPath private val serverPath: String
) : Provider<UserApi> {

    override fun get(): UserApi {

        // Nothing is reused between get() calls, so each injection builds a separate Retrofit and
        // asks the factory for another client; serverPath must end with a slash or Retrofit
        // rejects it.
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
            .create(UserApi::class.java)
    }
}
