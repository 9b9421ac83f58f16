/*
 * Returns the card carried in an API response; the object holds no state of its own.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard

/**
 * Получаем данные из ответа
 * */
internal object RemoveCardData : (ApiResponse<IndividualCard>) -> IndividualCard {
    override fun invoke(data: ApiResponse<IndividualCard>): IndividualCard = data.data
}
