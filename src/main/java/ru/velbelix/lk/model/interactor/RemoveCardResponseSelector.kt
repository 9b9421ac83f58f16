/*
 * Drops the filter list it receives and always returns the card response fixed at construction, so
 * a filter step can pass that response on.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.filter.CarFilter

internal class RemoveCardResponseSelector(
        private val cardResponse: ApiResponse<CarCard>
) : (List<CarFilter>) -> ApiResponse<CarCard> {

    override fun invoke(it: List<CarFilter>): ApiResponse<CarCard> {
        return cardResponse
    }
}
