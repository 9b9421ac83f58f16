/*
 * Extracts the list of recognition history entries from an API response. The object is a stateless
 * singleton, so it can be passed directly wherever a mapper of this shape is expected.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory

/**
 * Получаем список истории распознавания из ответа
 * */
internal object RecognizingHistoryData : (ApiResponse<List<IndividualCardRecognizingHistory>>) -> List<IndividualCardRecognizingHistory> {
    override fun invoke(data: ApiResponse<List<IndividualCardRecognizingHistory>>): List<IndividualCardRecognizingHistory> =
        data.data
}
