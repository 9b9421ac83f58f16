/*
 * Picks the source of the card response: when virtual, the given response is emitted again as it
 * is; otherwise the card is requested anew from the API.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard

internal class SaveCardFetchCard(
        private val isVirtual: Boolean,
        private val interactor: CarInteractor
) : (ApiResponse<CarCard>) -> SingleSource<out ApiResponse<CarCard>> {

    override fun invoke(it: ApiResponse<CarCard>): SingleSource<out ApiResponse<CarCard>> {
        // isVirtual is fixed at construction, so every response passed to one instance takes the
        // same branch.
        return when (isVirtual) {
            true -> Single.just(it)
            // The card id is sent as its string form, so id 42 requests "42".
            false -> interactor.api.getCarCard(it.data.id.toString())
        }
    }
}
