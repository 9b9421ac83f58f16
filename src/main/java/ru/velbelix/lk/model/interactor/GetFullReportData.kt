/*
 * Unwraps an API response and returns its string data unchanged.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

internal object GetFullReportData : (ApiResponse<String>) -> String{

    override fun invoke(data : ApiResponse<String>): String = data.data

}
