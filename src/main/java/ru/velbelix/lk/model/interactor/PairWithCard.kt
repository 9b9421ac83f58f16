/*
 * Attaches the card given at construction to a list of checking responses and emits the pair as a
 * Single.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse

internal class PairWithCard(
    private val card: CarCard
) : (List<CarStartCheckingResponse>) -> SingleSource<out Pair<CarCard, List<CarStartCheckingResponse>>> {

    /**
     * Single.just emits the pair at once, with no asynchronous work or error path.
     */
    override fun invoke(responses: List<CarStartCheckingResponse>): SingleSource<out Pair<CarCard, List<CarStartCheckingResponse>>> =
        Single.just(card to responses)
}
