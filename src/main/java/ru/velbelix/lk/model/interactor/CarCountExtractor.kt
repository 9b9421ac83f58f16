/*
 * Unwraps the car count held in an API response's data field.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

object CarCountExtractor : (ApiResponse<Int>) -> Int {
    override fun invoke(it: ApiResponse<Int>) = it.data
}
