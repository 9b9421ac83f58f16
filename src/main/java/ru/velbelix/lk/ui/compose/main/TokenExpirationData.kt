/*
 * Carries one optional expiry number, null by default, as a Serializable data class.
 */
package ru.velbelix.lk.ui.compose.main

import java.io.Serializable

data class TokenExpirationData(
    val exp: Long? = null
) : Serializable
