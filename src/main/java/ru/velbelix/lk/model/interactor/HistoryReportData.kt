/*
 * Returns the string payload of an API response as a mapping step.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

internal object HistoryReportData : (ApiResponse<String>) -> String {
    override fun invoke(data: ApiResponse<String>): String = data.data
}
