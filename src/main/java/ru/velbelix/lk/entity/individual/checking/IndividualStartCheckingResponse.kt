/*
 * Result of starting one check; success defaults to true and every other field is optional.
 */
package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

data class IndividualStartCheckingResponse(
    val success: Boolean = true,
    val errorText: String? = null,
    val article: IndividualCardCheckingArticle? = null,
    val data: CheckingResponseData? = null,
) : Serializable
