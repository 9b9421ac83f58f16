/*
 * Links one request's input, its result and the user query; any may be null.
 */
package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable
import ru.velbelix.lk.entity.client.UserQuery

data class RequestData(
    val input: StartCheckingInput? = null,
    val result: StartCheckingResult? = null,
    val query: UserQuery? = null,
) : Serializable
