/*
 * Unwraps the report string from an API response's data field, as FullReportExtractor does.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

object FullReportV2Extractor : (ApiResponse<String>) -> String {
    override fun invoke(it: ApiResponse<String>) = it.data
}
