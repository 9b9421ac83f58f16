/*
 * Returns the card from a response and records its id in the shared ObjectRef, which
 * ShortReportQueryUpdater later reads to set a query's cardId.
 */
package ru.velbelix.lk.model.interactor

import kotlin.jvm.internal.Ref
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

class ShortReportCardExtractor(
    private val newCardId: Ref.ObjectRef<String>
) : (ApiResponse<CarCard>) -> CarCard {
    override fun invoke(it: ApiResponse<CarCard>) = it.data.also { newCardId.element = it.id }
}
