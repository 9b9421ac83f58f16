/*
 * Returns the first card version in a response's data; an empty list makes first() throw
 * NoSuchElementException.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.version.CarCardVersion

object FirstCardVersionExtractor : (ApiResponse<List<CarCardVersion>>) -> CarCardVersion {
    override fun invoke(it: ApiResponse<List<CarCardVersion>>) = it.data.first()
}
