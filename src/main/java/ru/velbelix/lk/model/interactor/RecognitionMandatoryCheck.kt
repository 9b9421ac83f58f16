package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * @param isRecognitionMandatory Параметр, определяющий, может ли вложение завершить загрузку, если оно не было распознано.
 */
internal class RecognitionMandatoryCheck(private val isRecognitionMandatory: Boolean) : (ApiResponse<IndividualAttachment>) -> ApiResponse<IndividualAttachment> {
    override fun invoke(response: ApiResponse<IndividualAttachment>): ApiResponse<IndividualAttachment> {
        // Fails only when recognition is mandatory and the document was not recognized; otherwise
        // an unrecognized attachment passes through unchanged.
        if (!response.data.isCorrectRecognized && isRecognitionMandatory) {
            // Throwing here turns the result into an error for a reactive caller, ending the
            // upload chain.
            throw IllegalStateException("Ошибка распознавания документа")
        }

        return response
    }
}
