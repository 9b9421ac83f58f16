/*
 * Unwraps the list of coincidence car cards from an API response's data field.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

object CoincidenceListExtractor : (ApiResponse<List<CarCard>>) -> List<CarCard> {
    override fun invoke(it: ApiResponse<List<CarCard>>) = it.data
}
