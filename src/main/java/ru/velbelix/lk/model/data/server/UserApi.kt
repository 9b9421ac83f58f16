/*
 * Retrofit calls for loading, updating and configuring the signed-in user, each answer wrapped in
 * ApiResponse.
 */
package ru.velbelix.lk.model.data.server

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.UserHint
import ru.velbelix.lk.entity.user.UserUpdateRequest

/**
 * Calls about the signed-in user.
 */
interface UserApi {
    /**
     * A leading slash makes Retrofit resolve every path here from the host root, dropping any path
     * of the base URL.
     */
    @GET("/api/v1/user/load")
    fun loadUser(): Single<ApiResponse<User>>

    @POST("/api/v1/user/update")
    fun updateUser(@Body request: UserUpdateRequest): Single<ApiResponse<User>>

    @GET("/api/v1/user/features/available")
    fun getFeaturesAvailable(): Single<ApiResponse<List<FeatureType>>>

    @GET("/api/v1/user/config")
    fun getUserConfig(): Single<ApiResponse<List<UserHint>>>

    @POST("/api/v1/user/hint/off/{name}")
    fun switchHintOff(@Path("name") name: String): Single<ApiResponse<User>>
}
