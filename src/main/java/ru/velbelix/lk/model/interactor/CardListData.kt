/*
 * Returns the card list carried in an API response; the object holds no state, so one shared
 * instance serves every call.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

/**
 * Возвращаем список карт в ответе
 * */
internal object CardListData : (ApiResponse<List<IndividualCard>>) -> List<IndividualCard> {
    override fun invoke(data: ApiResponse<List<IndividualCard>>): List<IndividualCard> = data.data
}
