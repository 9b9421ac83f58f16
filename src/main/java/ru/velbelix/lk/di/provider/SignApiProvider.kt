/*
 * Builds SignApi like the other providers but against the @SignApiPath base URL and without an
 * Authenticator: the client comes from okHttpClientFactory.createAuthClient instead of create.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.velbelix.lk.di.SignApiPath
import ru.velbelix.lk.model.data.server.SignApi
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory

class SignApiProvider @Inject constructor(
    private val okHttpClientFactory: OkHttpClientFactory,
    private val gson: Gson,
    @SignApiPath private val serverPath: String
) : Provider<SignApi> {

    override fun get(): SignApi {

        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(
                okHttpClientFactory.createAuthClient(
                    retryOnConnectionFailure = true,
                    needLogging = false
                )
            )
            .baseUrl(serverPath)
            .build()
            .create(SignApi::class.java)
    }
}
