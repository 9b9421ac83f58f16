/*
 * Outcome of starting one car check, with an optional article and response data.
 */
package ru.velbelix.lk.entity.car.checking

import java.io.Serializable
import ru.velbelix.lk.entity.individual.checking.CheckingResponseData

/**
 * With no arguments it means success, with no error text.
 */
data class CarStartCheckingResponse(
    val success: Boolean = true,
    val errorText: String? = null,
    val article: CarCardCheckingArticle? = null,
    val data: CheckingResponseData? = null
) : Serializable
