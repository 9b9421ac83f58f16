package ru.velbelix.lk.entity.user

import java.io.Serializable

/**
 * A hint that is switched on for the user, e.g. "info_authorization" (the 2FA warning).
 */
data class UserHint(
    val name: String
) : Serializable
