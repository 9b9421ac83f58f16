/*
 * Extracts the list of card blocks carried in an API response as a stateless mapping step.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.block.IndividualCardBlock

/**
 * Получаем список блоков карты из ответа
 * */
internal object ScoringData : (ApiResponse<List<IndividualCardBlock>>) -> List<IndividualCardBlock> {
    override fun invoke(data: ApiResponse<List<IndividualCardBlock>>): List<IndividualCardBlock> =
        data.data
}
