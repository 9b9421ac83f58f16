/*
 * Unwraps an API response carrying recognized attachment data and returns its data payload
 * unchanged for the next step.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData

internal object ApplyRecognizedAttachmentsData : (ApiResponse<IndividualRecognizedData>) -> IndividualRecognizedData {

    override fun invoke(response: ApiResponse<IndividualRecognizedData>): IndividualRecognizedData = response.data

}
