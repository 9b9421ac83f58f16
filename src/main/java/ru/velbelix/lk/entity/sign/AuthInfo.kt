/*
 * Carries sign-in settings read by Gson, including the security type, service list, RSA public key
 * and logon, token and logout URLs, and is Serializable.
 */
package ru.velbelix.lk.entity.sign

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AuthInfo(
    @SerializedName("security_type_default")
    val securityTypeDefault: String,
    @SerializedName("services")
    val services: List<String>,
    @SerializedName("rsa_public_key")
    val rsaPublicKey: String,
    @SerializedName("api_logon")
    val apiAuthUrl: String,
    @SerializedName("api_token")
    val apiTokenUrl: String,
    @SerializedName("redirect_logout")
    val apiLogoutUrl: String,
    @SerializedName("default_redirect")
    val defaultRedirect: String
) : Serializable {

    /**
     * Joins services with "+", so [a, b] gives "a+b"; an empty list gives an empty string.
     */
    fun getScope() = services.joinToString(
        separator = "+"
    )
}
