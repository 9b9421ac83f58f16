/*
 * Unwraps the car card query from an API response's data field.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCardQuery

object SearchInfoExtractor : (ApiResponse<CarCardQuery>) -> CarCardQuery {
    override fun invoke(it: ApiResponse<CarCardQuery>) = it.data
}
