/*
 * Holds the token reply to sign-in as parsed by Gson; only refreshToken may be null, and scope
 * uses its own name as key.
 */
package ru.velbelix.lk.entity.sign

import com.google.gson.annotations.SerializedName

data class SignInResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("refresh_expires_in")
    val refreshExpiresIn: Long,
    val scope: String
)
