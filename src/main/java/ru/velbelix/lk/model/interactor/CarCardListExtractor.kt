/*
 * Unwraps an API response and returns the car card list held in its data field unchanged.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

object CarCardListExtractor : (ApiResponse<List<CarCard>>) -> List<CarCard> {
    override fun invoke(it: ApiResponse<List<CarCard>>): List<CarCard> = it.data
}
