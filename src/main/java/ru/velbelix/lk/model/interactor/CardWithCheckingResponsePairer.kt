/*
 * Pairs a car card fixed at construction with each checking response it receives, wrapping the
 * pair in a Single that emits it immediately.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse

class CardWithCheckingResponsePairer(
    private val card: CarCard
) : (CarStartCheckingResponse) -> SingleSource<out Pair<CarCard, CarStartCheckingResponse>> {
    override fun invoke(it: CarStartCheckingResponse) = Single.just(card to it)
}
