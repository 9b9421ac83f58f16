/*
 * Chooses which card response a save chain goes on with.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Single
import io.reactivex.SingleSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

private class SaveCardFetch(
    private val isVirtual: Boolean,
    private val interactor: IndividualInteractor
) : Function1<ApiResponse<IndividualCard>, SingleSource<ApiResponse<IndividualCard>>>{
    /**
     * A virtual card passes the given response on unchanged.
     */
    override fun invoke(response: ApiResponse<IndividualCard>): SingleSource<ApiResponse<IndividualCard>> =
        if (isVirtual) {
            Single.just(response)
        } else {
            // Any other card is fetched again from the api, using its data id as a string.
            interactor.run { api.getIndividualCard(response.data.id.toString()) }
        }
}
