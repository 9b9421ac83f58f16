package ru.velbelix.lk.model.data.server

/**
 * The session can't be renewed: there is no refresh token, or the sign-in service refused it.
 */
class TokenInvalidError : RuntimeException()
