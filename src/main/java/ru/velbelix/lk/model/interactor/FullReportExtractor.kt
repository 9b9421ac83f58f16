/*
 * Unwraps the full report string from an API response's data field.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

object FullReportExtractor : (ApiResponse<String>) -> String {
    override fun invoke(it: ApiResponse<String>) = it.data
}
