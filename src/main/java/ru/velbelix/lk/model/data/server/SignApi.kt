/*
 * Retrofit declarations for the sign-in service: auth/info reads service info, and the token
 * endpoint serves both sign-in and refresh as form posts.
 */
package ru.velbelix.lk.model.data.server

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import ru.velbelix.lk.entity.sign.AuthInfo
import ru.velbelix.lk.entity.sign.SignInResponse

/**
 * Calls of the sign-in service, relative to its realm (SignApiPath); answers are not wrapped.
 */
interface SignApi {
    @GET("auth/info")
    fun getAuthInfo(): Single<AuthInfo>

    @FormUrlEncoded
    @POST("protocol/openid-connect/token")
    fun signIn(@FieldMap fields: Map<String, String>): Single<SignInResponse>

    /**
     * Posts to the same form endpoint as signIn; only refresh_token must be passed, and grant_type
     * defaults to refresh_token.
     */
    @FormUrlEncoded
    @POST("protocol/openid-connect/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String = "YOUR_CLIENT_ID",
        @Field("grant_type") grantType: String = "refresh_token"
    ): Single<SignInResponse>
}
