/*
 * Returns the responses given at construction whatever filter list it is called with; the filters
 * argument is never read.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.car.filter.CarFilter

internal class CheckingResponseProvider(
    private val response: List<CarStartCheckingResponse>
) : (List<CarFilter>) -> List<CarStartCheckingResponse> {

    override fun invoke(filters: List<CarFilter>) = response
}
