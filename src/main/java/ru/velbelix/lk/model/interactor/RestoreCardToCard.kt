/*
 * Unwraps an API response into its card by returning the data field unchanged.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

internal object RestoreCardToCard : (ApiResponse<CarCard>) -> CarCard {
    override fun invoke(it: ApiResponse<CarCard>): CarCard {
        return it.data
    }
}
