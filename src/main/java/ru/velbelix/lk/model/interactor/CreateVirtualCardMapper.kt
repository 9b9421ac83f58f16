/*
 * Unwraps the car card returned when creating a virtual card from the response's data.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

object CreateVirtualCardMapper : (ApiResponse<CarCard>) -> CarCard {
    override fun invoke(it: ApiResponse<CarCard>) = it.data
}
